/*
 * Moxy view state that records showCountries as a command so that views attached later still
 * receive the country list. Each call builds a command and lets the strategy log it, then forwards
 * the list to every attached view, then signals completion through afterApply.
 */
package com.zenberel.delivery.ui.country.list;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import com.zenberel.delivery.ui.country.list.items.country.CountryItem;

public class SelectCountryListViewState extends MvpViewState<SelectCountryListView> implements SelectCountryListView {
    public class DisplayCountriesCommand extends ViewCommand<SelectCountryListView> {

        public final List<CountryItem> countries;

        DisplayCountriesCommand(List<CountryItem> countries) {
            // AddToEndSingleStrategy drops earlier commands of this type, so only the latest list
            // is replayed to a view.
            super("displayCountries", AddToEndSingleStrategy.class);
            this.countries = countries;
        }

        @Override
        public void apply(SelectCountryListView viewAdapter) {
            viewAdapter.showCountries(countries);
        }
    }

    @Override
    public void showCountries(List<CountryItem> countries) {
        DisplayCountriesCommand command = new DisplayCountriesCommand(countries);
        viewCommands.beforeApply(command);

        // With no view attached, the command stays recorded and is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (SelectCountryListView view : views) {
            view.showCountries(countries);
        }

        viewCommands.afterApply(command);
    }
}
