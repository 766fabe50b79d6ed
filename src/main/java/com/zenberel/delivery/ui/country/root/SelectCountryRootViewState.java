/*
 * Moxy view state that records each showSelectedCountry call as a command under the name
 * showSuggestedCountryText, then applies it to the attached views and replays it to views that
 * attach later.
 */
package com.zenberel.delivery.ui.country.root;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.mibetec.base.model.country.Country;

public class SelectCountryRootViewState extends MvpViewState<SelectCountryView> implements SelectCountryView {
    public class ShowSuggestedCountryTextCommand extends ViewCommand<SelectCountryView> {

        public final Country country;

        ShowSuggestedCountryTextCommand(Country country) {
            // AddToEndSingleStrategy keeps only the newest command of this type, so a reattached
            // view sees just the last country shown.
            super("showSuggestedCountryText", AddToEndSingleStrategy.class);
            this.country = country;
        }

        @Override
        public void apply(SelectCountryView viewAdapter) {
            viewAdapter.showSelectedCountry(country);
        }
    }

    @Override
    public void showSelectedCountry(Country country) {
        ShowSuggestedCountryTextCommand command = new ShowSuggestedCountryTextCommand(country);
        viewCommands.beforeApply(command);

        // Without an attached view, the command is only recorded, to be applied when a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (SelectCountryView view : views) {
            view.showSelectedCountry(country);
        }

        viewCommands.afterApply(command);
    }
}
