/*
 * Shows the completed-orders page as a pull-to-refresh recycler list and passes the user's
 * gestures to its presenter. The presenter answers through the CompletedOrdersView methods to show
 * items, an empty message, errors and refresh labels. Pulling down triggers refresh, nearing the
 * end of the list triggers ensureLoaded, and row taps open order or timeslot details. The adapter
 * lives as long as the fragment, but each view lookup goes through requireView on every access.
 * The view methods may therefore only run while a view exists.
 */
package com.zenberel.delivery.ui.orders.completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.orders.PageTypeProvider
import com.zenberel.delivery.ui.orders.list.OrdersAdapter
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity
import com.zenberel.utils.hideKeyboard2
import com.zenberel.utils.pulltorefresh.PullToRefreshBase
import com.zenberel.utils.pulltorefresh.PullToRefreshRecyclerView
import io.intercom.android.sdk.views.EndlessRecyclerScrollListener
import io.intercom.android.sdk.views.EndlessScrollListener
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.model.analytics.screens.OrderListCompletedScreen
import ru.mibetec.model.analytics.screens.Screen

/**
 * Фрагмент отображения списка завершенных заказов
 */
class CompletedOrdersListFragment : BaseRoutingMvpFragment<CompletedOrdersView, CompletedOrdersPresenter>(),
    CompletedOrdersView, PageTypeProvider {
    /**
     * The adapter is created with the fragment, so it outlives view recreation and keeps its
     * items. Its callbacks reach the presenter only when invoked. The other row actions keep
     * their defaults.
     */
    private val adapter = OrdersAdapter(
        onOrderClicked = { orderId -> presenter.openOrder(orderId) },
        onLoadNextPageClicked = { presenter.loadNextPage() },
        onContractDetailsClicked = { tid -> presenter.highlightOrder(tid.value) })

    companion object {
        /**
         * Builds new instance of CompletedOrdersListFragment.
         *
         * @return A new instance of CompletedOrdersListFragment.
         */
        @JvmStatic
        fun newInstance(): CompletedOrdersListFragment {
            return CompletedOrdersListFragment()
        }
    }

    /**
     * Handled by starting the timeslot details activity for the given id; the list itself is not
     * scrolled.
     */
    override fun scrollToOrder(timeslotId: Long) {
        TimeslotDetailsActivity.start(requireContext(), timeslotId)
    }

    override fun getPageType() = OrdersActivity.PageType.COMPLETED

    override val screen: Screen
        get() = OrderListCompletedScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.completed_orders_list_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewVisible()
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking runs on every resume, so coming back from a details activity counts as
        // another opening.
        presenter.trackScreenOpened()
    }

    override fun onStart() {
        super.onStart()
        // Resets the pull-to-refresh indicator each time the fragment starts, so it is not left
        // showing from an earlier refresh.
        pullToRefreshRecyclerView.onRefreshComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same adapter instance is attached to each new RecyclerView, so items set before the
        // view was recreated show again.
        recyclerView.adapter = adapter
        // Kept in a local because the endless scroll listener must read positions from this same
        // layout manager instance.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        pullToRefreshRecyclerView.setOnRefreshListener {
            presenter.refresh()
        }

        // When scrolling nears the end, the listener asks the presenter to make sure data is
        // loaded; the colour hook is left empty.
        recyclerView.addOnScrollListener(
            EndlessRecyclerScrollListener(
                layoutManager,
                object : EndlessScrollListener {
                    override fun onLoadMore() {
                        presenter.ensureLoaded()
                    }

                    override fun setOverScrollColour() {}
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showItems(items: List<BaseListAdapter>) {
        // Showing items hides the empty text. showEmptyMessage does the reverse and also clears
        // the adapter, and the two methods pass opposite flags to setInvisible on the list.
        emptyMessageText.visibility = View.GONE
        adapter.setItems(items)
        pullToRefreshRecyclerView.setInvisible(true)
    }

    override fun showError(errorMessage: String) {
        // The refresh indicator is stopped before the dialog opens, so a failed pull does not keep
        // spinning behind it.
        pullToRefreshRecyclerView.onRefreshComplete()
        AlertDialogView(requireContext(), AlertBuilder().apply {
            setTitle(R.string.error)
            setMessage(errorMessage)
        }.build()).show()
    }

    override fun showUpdatedMessage(completeMessage: String) {
        // The label is set before the refresh completes, so it is already in place when completion
        // is shown.
        pullToRefreshRecyclerView.setRefreshCompleteLabel(completeMessage)
        pullToRefreshRecyclerView.completeRefresh(true)
    }

    override fun showNoInternet() {
        // Losing internet only hides the keyboard and stops the refresh; no message is shown here.
        hideKeyboard2()
        pullToRefreshRecyclerView.onRefreshComplete()
    }

    override fun showEmptyMessage(emptyMessage: CharSequence) {
        emptyMessageText.visibility = View.VISIBLE
        emptyMessageText.text = emptyMessage
        adapter.setItems(emptyList())
        pullToRefreshRecyclerView.setInvisible(false)
    }

    override fun openOrderById(orderId: String) {
        // Started from the fragment's context with an intent built from the order id.
        requireContext().startActivity(OrderDetailsActivity.createOrderIntent(requireContext(), orderId))
    }

    override fun showLastUpdateText(lastUpdateDate: String) {
        pullToRefreshRecyclerView.setLastUpdatedLabel(lastUpdateDate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH)
    }

    /**
     * Looked up on every access through requireView, so reading it before onCreateView or after
     * onDestroyView throws IllegalStateException.
     */
    private val pullToRefreshRecyclerView
        get() = requireView().findViewById<PullToRefreshRecyclerView>(ViewIds.pullToRefreshRecyclerView)

    private val emptyMessageText
        get() = requireView().findViewById<TextView>(ViewIds.emptyMessageTextView)

    /**
     * The refreshable view is cast to RecyclerView, and the cast throws ClassCastException if the
     * layout holds another kind of view.
     */
    private val recyclerView
        get() = pullToRefreshRecyclerView.refreshableView as RecyclerView
}
