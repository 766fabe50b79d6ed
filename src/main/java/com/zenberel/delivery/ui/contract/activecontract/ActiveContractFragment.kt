/*
 * Shows the active contract as two tabs: route details and completed orders. onViewCreated gives
 * the pager an adapter built on the child fragment manager, then ties the tab layout to the pager,
 * so each tab's title comes from getPageTitle. Positions 0 and 1 map to the same pages in getItem
 * and getPageTitle. getCount stops the pager from asking for any other position.
 */
package com.zenberel.delivery.ui.contract.activecontract

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.delivery.R
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment
import kotlinx.android.synthetic.main.active_contract_fragment.*
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.model.analytics.screens.ContractScreens
import ru.mibetec.model.analytics.screens.Screen

class ActiveContractFragment : BaseRoutingFragment() {

    /**
     * Identifies this fragment as the ACTIVE_CONTRACT screen to the base routing fragment.
     */
    override val screen: Screen get() = ContractScreens.ACTIVE_CONTRACT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.active_contract_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment manager owns the page fragments, so they live and are restored
        // together with this fragment.
        pager.adapter = ContractPagerAdapter(childFragmentManager, resources)
        // Runs after the adapter is set, so the tabs are built from its count and titles.
        tabLayout.setupWithViewPager(pager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ContractPagerAdapter(fm: FragmentManager,
                               private val resources: Resources) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
         * each call builds a new page.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> RouteDetailsFragment()
                1 -> CompletedOrdersListFragment()
                else -> throw IllegalStateException("Unknown item")
            }
        }

        override fun getPageTitle(position: Int) =
            when (position) {
                0 -> resources.getString(R.string.tab_route)
                1 -> resources.getString(R.string.tab_completed)
                else -> throw IllegalStateException("Unknown item")
            }

        /**
         * Must match the branches in getItem and getPageTitle; adding a tab means changing all
         * three.
         */
        override fun getCount(): Int = 2
    }

}
