/*
 * Shows a scrollable list of countries to pick from and hands the chosen one back through a
 * callback. newInstance stores the initial country in the fragment arguments and keeps the
 * callback as the screen's retained value. Both are later read to build the presenter that
 * moxyPresenter creates lazily. Once the view exists, the RecyclerView is attached to the adapter.
 * The presenter then pushes items through showCountries, and row clicks go back to
 * presenter.onCountryClicked.
 */
package com.zenberel.delivery.ui.country.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.delivery.R
import com.zenberel.delivery.ui.country.list.adapter.CountryListAdapter
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.android.synthetic.main.select_country_list_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.RetainableScreen

class SelectCountryListFragment : BaseMoxyFragment<SelectCountryListPresenter>(),
    SelectCountryListView,
    RetainableScreen<(Country) -> Unit> {

    override val presenter: SelectCountryListPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read from the arguments on every access, so it stays available after the fragment is
     * recreated, because the fragment manager restores its arguments.
     */
    val initialCountry by ArgumentDelegate(INITIAL_COUNTRY)

    /**
     * Built together with the fragment, before any view exists; the click lambda only touches
     * presenter when a row is tapped. The same adapter instance is reused when the view is
     * recreated.
     */
    private var adapter = CountryListAdapter {
        presenter.onCountryClicked(it)
    }

    override fun showCountries(countries: List<CountryItem>) {
        adapter.updateItems(countries)
    }

    companion object {
        private const val INITIAL_COUNTRY = "initialCountry"

        fun newInstance(
            initialCountry: Country,
            onCountrySelected: (Country) -> Unit
        ): SelectCountryListFragment {
            return SelectCountryListFragment().apply {
                arguments = Bundle().apply {
                    // putSerializable requires Country to be Serializable; ArgumentDelegate reads
                    // the value back under the same key.
                    putSerializable(INITIAL_COUNTRY, initialCountry)
                }
                // The selection callback is kept as the screen's retained value
                retainedValue = onCountrySelected
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.select_country_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activityBar is supplied by the base fragment; the title changes each time the view is
        // created.
        activityBar.setTitle(R.string.select_country_title)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Attaching the existing adapter again after view recreation shows the items it already
        // holds without waiting for the presenter.
        recyclerView.adapter = adapter
    }

    // Reads and writes the country stored in the fragment arguments
    class ArgumentDelegate(private val key: String) : ReadWriteProperty<Fragment, Country> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Country {
            // requireArguments throws when the fragment has no arguments, and the cast throws when
            // the key is missing or holds another type.
            return thisRef.requireArguments().getSerializable(key) as Country
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Country) {
            // Writes into the existing arguments bundle, so the next getValue returns this value.
            thisRef.requireArguments().putSerializable(key, value)
        }
    }
}
