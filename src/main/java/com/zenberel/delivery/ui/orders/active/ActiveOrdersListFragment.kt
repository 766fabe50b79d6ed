/*
 * Displays the active-orders list: it renders the rows and messages its presenter pushes, and
 * forwards row taps and pull-to-refresh back to the presenter. It also turns the presenter's map
 * and list signals into holding or releasing a screen wake lock. onResume and onPause bracket the
 * presenter's observation, so the wake lock is only requested while the fragment is resumed. Every
 * view lookup goes through requireView, so these callbacks must arrive while the fragment's view
 * exists.
 */
package com.zenberel.delivery.ui.orders.active

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.orders.PageTypeProvider
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.utils.ActivityHelper
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.OrderListActiveScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * Фрагмент списка активных заказов. Показывается на табе "Активные"
 */
class ActiveOrdersListFragment : BaseRoutingMvpFragment<ActiveOrdersView, ActiveOrdersListPresenter>(),
    ActiveOrdersView, PageTypeProvider {
    /**
     * Built together with the fragment, before any presenter is attached; the click lambdas read
     * presenter only when a row is actually tapped.
     */
    private val adapter =
        OrdersAdapter(
            onOrderClicked = { presenter.showOrderDetails(it) },
            onOrderBatchClicked = { presenter.showOrderBatch(it) }
        )

    /**
     * Created lazily on the first showMapMode or showListMode call, because requireContext needs
     * an attached fragment. With reference counting off, one release frees the lock however many
     * acquires came before it.
     */
    private val screenWakeLock: PowerManager.WakeLock by lazy {
        val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager

        pm.newWakeLock(
            // Держит экран телефона включенным, пока показан список с заказами
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "activeOrders:screen"
        ).apply { setReferenceCounted(false) }
    }

    override fun getPageType(): OrdersActivity.PageType = OrdersActivity.PageType.ACTIVE

    /**
     * Shows the empty-list text and clears the adapter so no stale rows stay beneath it;
     * showOrders hides the text again.
     */
    override fun showButtonText(emptyMessage: CharSequence) {
        requireView().findViewById<TextView>(ViewIds.emptyTextView).apply {
            this.visibility = View.VISIBLE
            text = emptyMessage
        }
        adapter.setItems(listOf())
    }

    /**
     * Stops the refresh indicator first so it does not keep spinning behind the error dialog.
     */
    override fun showErrorMessage(errorMessage: String) {
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView).onRefreshComplete()
        AlertDialogView(
            requireContext(),
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(errorMessage)
            }.build()
        ).show()
    }

    override fun showTimer(orderBatchId: Long) {
        OrderBatchDetailsActivity.start(requireContext(), orderBatchId, null)
    }

    /**
     * Ends a successful manual refresh, showing the given text as the refresh completion label.
     */
    override fun showAddress(completeMessage: String) {
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView).run {
            setRefreshCompleteLabel(completeMessage)
            completeRefresh(true)
        }
    }

    /**
     * Reached when a manual refresh is requested offline: shows the no-internet alert and stops
     * the refresh indicator.
     */
    override fun showEmptyState() {
        ActivityHelper.showNoInternetAlertIfOffline(requireActivity())
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView).onRefreshComplete()
    }

    override fun showToast(orderId: String) {
        requireContext().startActivity(OrderDetailsActivity.createOrderIntent(requireContext(), orderId))
    }

    override fun showAlert(lastUpdateDate: String) {
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView)
            .setLastUpdatedLabel(lastUpdateDate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    override val screen: Screen get() = OrderListActiveScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.active_orders_list_fragment, container, false)

    /**
     * Disposing the presenter's observation runs its dispose hook, which calls showListMode, so
     * the wake lock is released when the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.pauseObserving()
    }

    /**
     * Each resume logs an opened-list event and starts a fresh observation of the order list.
     */
    override fun onResume() {
        super.onResume()
        presenter.resumeObserving()
    }

    /**
     * Resets the pull-to-refresh indicator each time the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView).onRefreshComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(adapter.createDividerDecoration(view.context))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


        requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView).apply {
            setOnRefreshListener { presenter.refreshOrdersManually() }
        }
    }

    /**
     * Looked up anew on every access, so it can only be read while the fragment's view exists.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView).refreshableView

    /**
     * The timeout is 30 × 60 × 1000 = 1,800,000 ms, so the lock lapses after 30 minutes even if
     * showListMode is never called; the isHeld check skips acquiring a lock that is already held.
     */
    override fun showMapMode() {
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire(30 * 60 * 1000L)
        }
    }

    override fun showListMode() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    override fun showOrders(items: List<BaseListAdapter>) {
        requireView().findViewById<TextView>(ViewIds.emptyTextView).visibility = View.GONE
        adapter.setItems(items)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ActiveOrdersListFragment()
    }
}
