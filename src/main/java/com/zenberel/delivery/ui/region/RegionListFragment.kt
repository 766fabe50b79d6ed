/*
 * Shows the regions of the country passed in its arguments and serves as the RegionListView for
 * RegionListPresenter. Row taps and dialog buttons go to the presenter. The presenter calls back
 * through the view methods, which are relayed to the adapter, to an alert dialog or to the
 * coordinator. The adapter exists only from onViewCreated until onDestroyView, so the presenter
 * must call these view methods only while the view exists.
 */
package com.zenberel.delivery.ui.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.locale.TranslationResolver
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.FragmentParams
import com.zenberel.delivery.ui.region.item.RegionItem
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * The only constructor takes the coordinator, so the default fragment factory cannot build this
 * class. A custom FragmentFactory, like the one in SelectRegionFragment, must supply it.
 */
class RegionListFragment(
    private val coordinator: Coordinator,
) : BaseRoutingMvpFragment<RegionListView, RegionListPresenter>(),
    RegionListView {

    interface Coordinator {
        /**
         * Receives whether applying the region also switched the current country.
         */
        fun onRegionChangeResult(changed: Boolean)
    }

    companion object {
        private const val COUNTRY_KEY = "args.country"

        /**
         * Returns the class and its arguments, not an instance, so the host's fragment factory
         * does the construction. The country travels as a Serializable argument and is therefore
         * kept when the fragment is recreated.
         */
        fun newInstance(country: Country) = FragmentParams(
            RegionListFragment::class.java,
            Bundle().apply {
                putSerializable(COUNTRY_KEY, country)
            }
        )
    }

    override val screen: Screen = OtherScreen

    /**
     * Read from the arguments on first access. It throws if no arguments were set or the key is
     * absent. It is public so RegionPresenterFactory can hand it to the presenter.
     */
    val selectedCountryArg: Country by lazy {
        requireArguments().getSerializable(COUNTRY_KEY) as Country
    }

    /**
     * Null outside the view lifetime, and the !! calls below depend on that lifetime.
     */
    private var adapter: RegionListAdapter? = null

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.region_list_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The region provider is released only when the fragment itself is destroyed, not when
        // just its view is torn down.
        presenter.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that nothing keeps a reference to rows of a destroyed layout.
        adapter = null
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap forwards the row index and item, and the presenter uses the index to highlight the
        // row.
        adapter = RegionListAdapter { position, item ->
            presenter.changeRegion(
                position,
                item
            )
        }

        with(view.findViewById<RecyclerView>(ViewIds.region_list)) {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified because inside with(), the plain name adapter refers to the RecyclerView's
            // own property.
            adapter = this@RegionListFragment.adapter
        }
    }

    // region RegionListView
    override fun showRegions(list: List<RegionItem>) {
        adapter!!.submitItems(list)
    }

    override fun highlightRegion(position: Int) {
        adapter!!.setSelectedPosition(position)
    }

    override fun showChangeError(
        position: Int,
        item: RegionItem,
        res: TranslationResolver
    ) {
        // Retry repeats changeRegion with the same row and item. Continue applies the country
        // through onContinue even though the region change failed.
        val alert = AlertBuilder()
            .setTitle(res.getString(R.string.error))
            .setMessage(res.getString(R.string.region_change_failed))
            .setPositiveButton(res.getString(R.string.retry)) { _, _ ->
                presenter.changeRegion(position, item)
            }
            .setNegativeButton(res.getString(R.string.continue_)) { _, _ ->
                presenter.onContinue()
            }
            .build()
        AlertDialogView(requireActivity(), alert).show()
    }

    override fun notifyCountryChanged(changed: Boolean) {
        // Passes the outcome up to the coordinator supplied by the host.
        coordinator.onRegionChangeResult(changed)
    }

    override fun clearSelection() {
        adapter!!.clearSelection()
    }
    // endregion
}
