/*
 * Shows the waiting page as a host screen with a toolbar, pull-to-refresh and a single child
 * fragment for the current WaitingPageState. The presenter delivers states through showState. That
 * method swaps the child in fragmentContainer only when the child's state differs from the new
 * one, and then sets the title. The current state is read back from the child, so the screen keeps
 * no separate field for it. Pull-to-refresh asks the presenter to update, and the presenter later
 * calls stopRefreshing to hide the spinner. Back presses are handed to the child.
 */
package com.zenberel.delivery.ui.waiting_page

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.waiting_page.approved.ApprovedFragment
import com.zenberel.delivery.ui.waiting_page.banned.BannedFragment
import com.zenberel.delivery.ui.waiting_page.failed.FailedFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoFragment
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.WaitingPageScreen

/**
 * The waiting page screen.
 * Shows different UI depending on the current state
 */
class WaitingPageFragment : BaseRoutingMvpFragment<WaitingPageView, WaitingPagePresenter>(), WaitingPageView {

    companion object Factory {
        fun create(): WaitingPageFragment {
            return WaitingPageFragment()
        }
    }

    /**
     * Create the child fragment according to the state
     */
    private fun createStateFragment(state: WaitingPageState): BaseWaitingPageFragment<*, *> {
        // This when is used as an expression over the enum, so it must be exhaustive: a new
        // WaitingPageState constant will not compile until it is mapped to a child here.
        return when (state) {
            WaitingPageState.WAITING -> WaitingInfoFragment.create()
            WaitingPageState.RESUBMIT -> ResubmitRequisitesFragment.create()
            WaitingPageState.APPROVED -> ApprovedFragment.create()
            WaitingPageState.FAILED -> FailedFragment.create()
            WaitingPageState.BANNED -> BannedFragment.create()
        }
    }

    /**
     * Get the current state child fragment. Null if not found
     */
    private fun findStateFragment(): BaseWaitingPageFragment<*, *>? {
        // The as? cast yields null when the container is empty or holds a fragment that is not a
        // BaseWaitingPageFragment.
        return childFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseWaitingPageFragment<*, *>
    }

    /**
     * Get the current state of the screen
     * Returns null if there is no current state fragment
     */
    private fun currentState(): WaitingPageState? {
        // While no child is in the container this is null, which differs from every state, so the
        // first showState always adds a child.
        return findStateFragment()?.waitingPageState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.waiting_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar has no back button, and its help icon opens HelpActivity tagged with the
        // WAITING_PAGE source.
        requireView().findViewById<ActivityBar>(ViewIds.activityBar).apply {
            hideBackButton()
            setTitle(R.string.waiting_page_title)
            addToolbarButton(R.drawable.ic_help, R.color.gray_primary) { onHelpClicked(it) }
        }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).apply {
            // The listener only asks the presenter for an update; the spinner stays visible until
            // the presenter calls stopRefreshing.
            setOnRefreshListener { onRefreshRequested() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // The shown child decides how a back press is handled; when the container has no child,
        // the result is false.
        return findStateFragment()?.onBackPressed() ?: false
    }

    /**
     * User tapped on the help button
     */
    private fun onHelpClicked(view: View) {
        HelpActivity.open(requireContext(), HelpEvents.Source.WAITING_PAGE)
    }

    /**
     * User triggered the pull-to-refresh
     */
    private fun onRefreshRequested() {
        presenter.refresh()
    }

    override fun stopRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).apply {
            isRefreshing = false
        }
    }

    override fun openOrders() {
        val intent = Intent(requireContext(), OrdersActivity::class.java)
        startActivity(intent)
        // Finishing the host activity keeps the waiting page from sitting below the orders screen
        // in the back stack.
        requireActivity().finish()
    }

    override val screen: Screen get() {
        return WaitingPageScreen
    }

    override fun showState(state: WaitingPageState) {
        // Comparing against the child's own state keeps a repeated state from recreating the child
        // fragment and discarding its view.
        if (currentState() != state) {
            // Update the state child fragment
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, createStateFragment(state))
                    .commit()

        }

        // Update the title
        val titleRes = when (state) {
            // Only BANNED gets its own title; every other state falls back to the title that
            // onViewCreated sets.
            WaitingPageState.BANNED -> R.string.waiting_page_banned_title
            else -> R.string.waiting_page_title
        }
        requireView().findViewById<ActivityBar>(ViewIds.activityBar).apply {
            setTitle(titleRes)
        }
    }

}
