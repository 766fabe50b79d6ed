/*
 * Shows the list of available orders or order batches and carries out the presenter's requests
 * through AvailableOrdersListView: it renders either the list or an empty state, drives the
 * pull-to-refresh widget, shows alerts and opens other screens. The presenter is started in
 * onResume and stopped in onPause, so it only works while the fragment is resumed. The fragment
 * tracks the fine location permission across that cycle so that a grant made elsewhere reaches the
 * presenter once. It also holds a screen wake lock that the presenter acquires and releases.
 */
package com.zenberel.delivery.ui.orders.available.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.order_list.OrderListItemsMode
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.orders.PageTypeProvider
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.web_view.WebViewActivity
import com.zenberel.utils.hideKeyboard2
import com.zenberel.utils.ButtonPlus
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.screens.OrderBatchAvailableScreen
import ru.mibetec.model.analytics.screens.OrderListAvailableScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

class AvailableOrdersListFragment :
    BaseRoutingMvpFragment<AvailableOrdersListView, AvailableOrdersPresenter>(), AvailableOrdersListView, PageTypeProvider {

    companion object {
        @JvmStatic
        fun newInstance(mode: OrderListItemsMode): AvailableOrdersListFragment {
            return AvailableOrdersListFragment().apply {
                val args = Bundle()
                args.putSerializable("mode", mode)
                arguments = args
            }
        }
    }

    /**
     * Lazy because arguments are only readable after construction; requireArguments throws if no
     * arguments were set.
     */
    private val modeLazy = lazy { requireArguments().getSerializable("mode") as OrderListItemsMode }
    val mode: OrderListItemsMode by modeLazy

    /**
     * Each callback reads presenter only when an item is clicked or needs its remaining time, not
     * when the adapter is built.
     */
    private val adapter = OrdersAdapter(
        { presenter.onOrderClick(it) },
        { presenter.onOrderLongClick(it) },
        { presenter.showRemainingTime(it) }
    )

    /**
     * Captured when the fragment is constructed, then updated by onStart (revocation) and onResume
     * (grant), so onLocationAccessGranted fires once per change from denied to granted.
     */
    private var locationEnabled = LocationPermissionHelper.hasFinePermission()

    /**
     * Created on first use, so the fragment must be attached to a context by then. Without
     * reference counting, one release() frees the lock however many times acquire() ran.
     */
    private val screenWakeLockLazy = lazy {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        val wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "availableOrders:screen")
        wl.setReferenceCounted(false)
        wl
    }

    private val screenWakeLock by screenWakeLockLazy

    /**
     * Looked up on every access, so it is only valid while the fragment has a view.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById<com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView>(ViewIds.pullToRefresh).refreshableView


    /**
     * Java callers see this getter as takeSelectedOrders(); each read asks the presenter again.
     */
    @get:JvmName("takeSelectedOrders") val orders: List<Order>
        get() {
            return presenter.takeSelectedOrders()
        }

    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Location access was granted while the screen was away
        if (LocationPermissionHelper.hasFinePermission() && !locationEnabled) {
            // Set before notifying so a later resume with the permission still granted does not
            // report it again.
            locationEnabled = true
            presenter.onLocationAccessGranted()
        }

        // Runs after the permission check, so any grant is reported before the presenter starts.
        presenter.onStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.available_orders_list_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Only a revocation is recorded here, so a grant made while stopped is still reported by
        // onResume, as is a grant made while paused.
        if (!LocationPermissionHelper.hasFinePermission()) locationEnabled = false
        // Clears a refresh indicator that may still be showing from before the fragment was
        // stopped.
        requireView().findViewById<com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView>(ViewIds.pullToRefresh).onRefreshComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        // The divider decoration comes from the adapter, so it matches the adapter's items.
        recyclerView.addItemDecoration(adapter.createDividerDecoration(view.context))

        val mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager

        // A pull gesture only forwards to the presenter; the presenter answers through
        // showRefreshComplete, stopRefreshing or showLoadError.
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).setOnRefreshListener { onRefreshRequested(this) }

    }

    private fun onRefreshRequested(fragment: AvailableOrdersListFragment) {
        fragment.presenter.onRefreshRequested()
    }

    override fun acquireWakeLock() {
        if (!screenWakeLock.isHeld) {
            // The 1,800,000 ms timeout frees the screen lock by itself if releaseWakeLock is never
            // called.
            screenWakeLock.acquire(30 * 60 * 1000L /*30 minutes*/)
        }
    }

    override fun releaseWakeLock() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    /**
     * Hides the empty state and turns pull-to-refresh on regardless of what the last empty state
     * allowed.
     */
    override fun showOrders(items: List<BaseListAdapter>) {
        requireView().findViewById<LinearLayout>(ViewIds.emptyStateContainer).visibility = View.GONE
        adapter.setItems(items)
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).setPullToRefreshEnabled(true)
    }

    /**
     * The `when` is exhaustive, so a new mode must be mapped here; mixed-batch mode counts as an
     * orders page.
     */
    override fun getPageType(): OrdersActivity.PageType {
        return when (mode) {
            OrderListItemsMode.ONLY_ORDERS, OrderListItemsMode.MIXED_BATCHES_PRIORITY -> OrdersActivity.PageType.AVAILABLE_ORDERS
            OrderListItemsMode.ONLY_BATCHES -> OrdersActivity.PageType.AVAILABLE_BATCHES
        }
    }

    override fun requestLocationAccess() {
        LocationPermissionHelper.showPermissionFlow(requireActivity())
    }

    override fun openOrderDetails(orderId: String, orderNumber: String?) {
        val intent = OrderDetailsActivity.createListIntent(requireContext(), orderId)
        requireContext().startActivity(intent)
    }

    override fun openLocationSettings() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Empties the adapter, so the empty-state container is the only content shown. Title and
     * message are hidden when setTextOrHide receives no text.
     */
    override fun showEmptyState(emptyState: AvailableOrdersEmptyState) {
        requireView().findViewById<LinearLayout>(ViewIds.emptyStateContainer).visibility = View.VISIBLE
        adapter.setItems(listOf())
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).setPullToRefreshEnabled(emptyState.isPullToRefreshEnabled)

        //update messages
        requireView().findViewById<TextView>(ViewIds.messageHeaderView).setTextOrHide(emptyState.title)
        requireView().findViewById<TextView>(ViewIds.messageView).setTextOrHide(emptyState.message)
        requireView().findViewById<ImageView>(ViewIds.messageIcon).setVisible(emptyState.isNotWorkingIconVisible)
        requireView().findViewById<ProgressBar>(ViewIds.loadingIndicator).setVisible(emptyState.isLoadingIndicatorVisible)

        if (emptyState.button == null) {
            requireView().findViewById<ButtonPlus>(ViewIds.actionButton).visibility = View.GONE
        } else {
            requireView().findViewById<ButtonPlus>(ViewIds.actionButton).apply {
                visibility = View.VISIBLE
                text = emptyState.button.title
                // The listener captures this emptyState; a later call replaces the listener, so
                // clicks always use the state last shown.
                setOnClickListener { onEmptyButtonClick(this@AvailableOrdersListFragment, emptyState, it) }
            }
        }
    }

    private fun onEmptyButtonClick(self: AvailableOrdersListFragment, emptyState: AvailableOrdersEmptyState, view: View) {
        // The listener is only installed when button is non-null, so the !! holds for any click it
        // receives.
        self.presenter.onEmptyStateButtonClick(emptyState.button!!.type)
    }

    override fun showFiltersSelection() {
        OrderFiltersSelectionFragment.newInstance(childFragmentManager, true)
    }

    /**
     * Unlike showLoadError, this leaves the refresh indicator as it is.
     */
    override fun showErrorAlert(errorMessage: String) {
        AlertDialogView(requireContext(), AlertBuilder().apply {
            setTitle(R.string.error)
            setMessage(errorMessage)
        }.build()).show()

    }

    override fun openNotificationSettings() {
        NotificationSettingsActivity.launch(requireContext())
    }

    override fun showLoadError(errorMessage: String) {
        // Ends the refresh indicator first, so a failed pull does not keep spinning behind the
        // alert.
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).onRefreshComplete()
        AlertDialogView(requireContext(), AlertBuilder().apply {
            setTitle(R.string.error)
            setMessage(errorMessage)
        }.build()).show()
    }

    override fun showRefreshComplete(completeMessage: String) {
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).apply {
            setRefreshCompleteLabel(completeMessage)
            // Shows completeMessage as the finished label instead of simply resetting the widget.
            completeRefresh(true)
        }
    }

    override fun stopRefreshing() {
        // Also hides the keyboard, which onRefreshComplete alone does not do.
        hideKeyboard2()
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).onRefreshComplete()
    }

    override fun openOrderBatchDetails(batchId: Long, listRefreshId: String?) {
        OrderBatchDetailsActivity.start(requireContext(), batchId, listRefreshId)
    }

    override fun showLastUpdate(lastUpdateDate: String) {
        // The label is only applied to the pull-down direction.
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefresh).setLastUpdatedLabel(lastUpdateDate,
            PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    override fun openWebPage(url: String) {
        val errorMessage = getString(R.string.error_unknown)
        val title = getString(R.string.instruction)
        WebViewActivity.start(requireContext(), url, title, errorMessage)
    }

    /**
     * Uses the same mode grouping as getPageType: ONLY_BATCHES reports the batch screen and every
     * other mode reports the order list screen.
     */
    override val screen: Screen get() = when (mode) {
        OrderListItemsMode.ONLY_ORDERS, OrderListItemsMode.MIXED_BATCHES_PRIORITY -> {
            OrderListAvailableScreen
        }
        OrderListItemsMode.ONLY_BATCHES -> {
            OrderBatchAvailableScreen
        }
    }
}
