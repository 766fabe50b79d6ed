/*
 * Shows the courier's statistics as a list inside a profile tab. onViewCreated gives the list a
 * vertical layout manager. updateViews then either builds the adapter once from the courier and
 * the formatting, country and translation helpers, or refreshes the existing adapter with the
 * current courier. onDestroyView drops the adapter so that the next view gets a new one.
 */
package com.zenberel.delivery.ui.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import app.di.locale.TranslationResolver
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.analytics.screens.ProfileStatisticsScreen
import ru.mibetec.model.analytics.screens.Screen

class StatisticsFragment : ProfileTabFragment() {

    /**
     * These three are set from outside and must be ready before the first updateViews builds the
     * adapter.
     */
    lateinit var currencyFormatUtils: CurrencyFormatUtils
    lateinit var country: Country
    lateinit var resourceWrapperContract: TranslationResolver

    private var adapter: StatisticsAdapter? = null

    private val tabName = "Statistics Tab"

    override val screen: Screen
        get() = ProfileStatisticsScreen

    companion object {

        @JvmStatic
        fun newInstance(): StatisticsFragment {
            return StatisticsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container.
        var view = inflater.inflate(R.layout.statistcs_fragment, container, false)

        return view
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(ViewIds.statisticsRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun getProfileScreen(): ProfileActivity.ProfileScreen = ProfileActivity.ProfileScreen.STATS

    override val isTabVisible: Boolean get() {
        return true
    }

    override fun refreshData() {
        super.refreshData()
        courier?.update()
    }

    override fun updateViews() {

        // An existing adapter gets the current courier and redraws every row; otherwise courier
        // must be non-null, since the !! operator throws.
        adapter?.run {
            setCourierWrapper(courier)
            notifyDataSetChanged()
        } ?: StatisticsAdapter(
            requireContext(), courier!!, currencyFormatUtils, country,
            resourceWrapperContract
        ).let {
            adapter = it
            requireView().findViewById<RecyclerView>(ViewIds.statisticsRecyclerView).adapter = it
        }
    }
}
