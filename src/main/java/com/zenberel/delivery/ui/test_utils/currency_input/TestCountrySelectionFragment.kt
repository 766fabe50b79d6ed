/*
 * Shows every Country value as a scrollable list sorted by English name and opens the currency
 * input test screen for whichever country is tapped. The adapter is built with a click callback
 * that pushes TestCurrencyInputFragment through the router. onViewCreated fills that adapter with
 * the sorted items and then attaches it to the recycler view.
 */
package com.zenberel.delivery.ui.test_utils.currency_input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import br.delivery.R
import com.zenberel.delivery.ui.country.list.adapter.CountryListAdapter
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import kotlinx.android.synthetic.main.test_country_selection_fragment.*
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class TestCountrySelectionFragment : BaseRoutingFragment() {
    /**
     * Created once per fragment instance; the callback gets the tapped item and passes on only its
     * country.
     */
    private val adapter = CountryListAdapter {
        openCurrencyInput(it.country)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.test_country_selection_fragment,
        container,
        false,
    )

    override val screen: Screen
        get() = OtherScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle("Test currency input")
        // Items are labelled with the local name but ordered by the English name, so the on-screen
        // order follows English names even where the labels differ.
        adapter.updateItems(
            Country.values()
                .sortedWith(CountryNameComparator())
                .map { CountryItem(0, it.countryNameLocal, false, it) }
        )
        // Runs on every view creation, so a recreated view gets a fresh decoration and layout
        // manager around the same adapter instance.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun openCurrencyInput(country: Country) {
        router.pushFragment(TestCurrencyInputFragment.newInstance(country))
    }

    // Orders countries by their English name
    private class CountryNameComparator: Comparator<Country> {
        override fun compare(a: Country, b: Country) = compareValues(a.countryNameEnglish, b.countryNameEnglish)
    }

    companion object Factory {
        /**
         * Takes no arguments, unlike the input screen, because the list always shows all
         * countries.
         */
        fun newInstance(): TestCountrySelectionFragment {
            return TestCountrySelectionFragment()
        }
    }
}
