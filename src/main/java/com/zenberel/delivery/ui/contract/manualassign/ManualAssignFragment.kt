/*
 * Lists the orders a courier can assign manually and shows one order's points in a bottom panel.
 * The presenter fills the list through showOrders or showEmptyState. Tapping an order calls
 * onOrderSelected, which answers with showOrderPoints: the panel gets that order's points, the
 * assign button is bound to its id and the panel expands. Pressing assign calls acceptOrder, and
 * the presenter then shows a message or closes the activity. A background view is visible whenever
 * the panel is not collapsed, and tapping it collapses the panel.
 */
package com.zenberel.delivery.ui.contract.manualassign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.SpacingItemDecoration
import br.delivery.R
import com.zenberel.delivery.ui.adapter.ItemListAdapter
import com.zenberel.delivery.ui.contract.manualassign.viewholders.DividerViewHolder
import com.zenberel.delivery.ui.contract.manualassign.viewholders.HintViewHolder
import com.zenberel.delivery.ui.contract.manualassign.viewholders.OrderViewHolder
import com.zenberel.delivery.ui.contract.manualassign.viewholders.PointViewHolder
import kotlinx.android.synthetic.main.manual_assign_fragment.*
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible

class ManualAssignFragment : BaseRoutingMvpFragment<ManualAssignView, ManualAssignPresenter>(), ManualAssignView {

    /**
     * The adapter is created with the fragment, but the lambda only reads presenter when a row is
     * tapped, which happens after the view exists.
     */
    private val manualAssignOrdersAdapter = OrdersAdapter(onOrderPressed = { orderId -> presenter.onOrderSelected(orderId) })
    private val pointsAdapter = PointsAdapter()

    override fun close() {
        requireActivity().finish()
    }

    override fun showMessage(message: String) {
        val alertParams = AlertBuilder()
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .build()
        AlertDialogView(context, alertParams).show()
    }

    /**
     * Swaps the list for the empty view; showOrders does the reverse.
     */
    override fun showEmptyState() {
        manualAssignOrdersEmptyView.setInvisible(visible = true)
        manualAssignOrdersRecycler.setInvisible(visible = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.manual_assign_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        manualAssignOrdersRecycler.adapter = manualAssignOrdersAdapter
        points_recycler.adapter = pointsAdapter
        points_recycler.addItemDecoration(createSpacingDecoration())
        // The background acts as a scrim, and tapping outside the panel dismisses it.
        background.setOnClickListener { collapseBottomPanel(it) }
        // Keeps the background shown in any panel position except COLLAPSED.
        bottom_panel.onPositionChangedCallback = { position ->
            background.setVisible(position != BottomPanel.Position.COLLAPSED)
        }
        // Starts collapsed without animation, so the panel stays hidden until an order is picked.
        bottom_panel.collapse(animated = false)
    }

    override fun showOrders(items: List<BaseListAdapter>) {
        manualAssignOrdersAdapter.setItems(items)
        manualAssignOrdersEmptyView.setInvisible(visible = false)
        manualAssignOrdersRecycler.setInvisible(visible = true)
    }

    override fun showOrderPoints(orderId: Long, items: List<BaseListAdapter>) {
        pointsAdapter.setItems(items)
        // The listener is replaced on each selection, so the button always assigns the order whose
        // points are shown.
        assign_button.setOnClickListener { onAssignButtonClick(orderId, it) }
        bottom_panel.expand(animated = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onAssignButtonClick(orderId: Long, view: View) {
        presenter.acceptOrder(orderId)
    }

    private fun collapseBottomPanel(view: View) {
        bottom_panel.collapse(animated = true)
    }

    /**
     * 16 dp, converted to pixels, of spacing between point rows.
     */
    private fun createSpacingDecoration(): RecyclerView.ItemDecoration = SpacingItemDecoration(fragmentDpToPxInt(16))

    private class OrdersAdapter(
        private val onOrderPressed: (orderId: Long) -> Unit
    ) : ItemListAdapter() {

        // Maps row view types to holders. Only order rows get the tap callback that reports the
        // order id.
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out BaseListAdapter>? {
            return when (viewType) {
                R.id.manual_assign_divider -> DividerViewHolder(parent)
                R.id.manual_assign_hint -> HintViewHolder(parent)
                R.id.manual_assign_order -> OrderViewHolder(parent, onOrderPressed)
                else -> null
            }
        }
    }

    private class PointsAdapter : ItemListAdapter() {

        /**
         * This adapter handles only point rows.
         */
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder? {
            return when (viewType) {
                R.id.manual_assign_point -> PointViewHolder(parent)
                else -> null
            }
        }
    }
}
