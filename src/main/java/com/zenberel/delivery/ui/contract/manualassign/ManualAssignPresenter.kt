/*
 * Builds the manual assignment lists from the active contract and carries out the assignment.
 * onViewAttached makes one row per order, titled from its first point, and puts a hint header in
 * front. If there are no orders, it asks for the empty state instead. onOrderSelected maps the
 * chosen order's points into rows. acceptOrder calls the repository and turns the result into
 * either a message or closing the screen.
 */
package com.zenberel.delivery.ui.contract.manualassign

import app.di.locale.TranslationResolver
import br.delivery.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.di.services.ManualAssignRepository
import com.zenberel.delivery.model.v0.manualassign.error.ManualAssignError
import com.zenberel.delivery.model.v0.manualassign.order.ManualAssignOrder
import com.zenberel.delivery.ui.contract.manualassign.items.DividerItem
import com.zenberel.delivery.ui.contract.manualassign.items.HintItem
import com.zenberel.delivery.ui.contract.manualassign.items.OrderItem
import com.zenberel.delivery.ui.contract.manualassign.items.PointItem
import io.reactivex.Scheduler
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.foldList

class ManualAssignPresenter(
    private val mainThreadScheduler: Scheduler,
    private val provider: ManualAssignRepository,
    private val resources: TranslationResolver
) : AttachablePresenter<ManualAssignView>() {

    /**
     * Read once, at construction. Both the order list and the point lookups use this snapshot.
     */
    private var contract = provider.getActiveContract()

    /**
     * One DividerItem instance is shared by every divider position.
     */
    private val dividerItem = DividerItem()

    /**
     * Returns null when the point has no clientOrderId, because the return inside apply leaves the
     * whole function. Otherwise it returns the formatted short id.
     */
    private fun getOrderIdTitle(point: ManualAssignOrder.Point) =
        point.apply { clientOrderId ?: return null }
            .clientOrderId?.let { resources.getStringFormatted(R.string.order_id_format_short, it) }

    private fun buildHeaderItems(): List<BaseListAdapter> {
        return arrayListOf<BaseListAdapter>().apply {
            add(HintItem(resources.getString(R.string.manual_assign_hint)))
            add(dividerItem)
        }
    }

    private fun buildOrderItems(contract: DetailedContract): List<BaseListAdapter> {
        // Each order needs at least one point, since first() throws when the list is empty.
        val orders = contract.manualAssignOrders.map { it.id to it.points.first() }
        val items = orders.map { OrderItem(getOrderIdTitle(it.second), it.second.address, it.first) }
        // Every order is followed by a divider
        return items.foldList<BaseListAdapter> { result, orderItem -> result + orderItem + dividerItem }
    }

    private fun getPointsForOrder(orderId: Long): List<PointItem> {
        // first() throws if the id is missing. Ids arrive from rows built from this same snapshot.
        val order = contract.manualAssignOrders.first { it.id == orderId }
        return order.points.map { PointItem(it.address, it.clientOrderId) }
    }

    /**
     * Receives every outcome of assignOrder, including failures passed in as UnknownError. It
     * needs an attached view, because both branches call view!!.
     */
    private fun onAcceptSuccess(error: ManualAssignError) {
        // Without a message to show, the order was assigned and the screen closes
        when (error) {
            is ManualAssignError.UnspecifiedError ->
                null
            is ManualAssignError.NetworkError ->
                R.string.generic_no_internet
            is ManualAssignError.NoActiveContractError ->
                R.string.error_modern_courier_has_no_active_contract
            is ManualAssignError.ModeDisabledError ->
                R.string.error_modern_manual_assign_mode_disabled
            is ManualAssignError.OrderAssignFailedError ->
                R.string.error_modern_manual_order_assign_failed
            is ManualAssignError.UnknownError ->
                R.string.error_unknown
        }.let { messageId ->
            messageId?.let { view!!.showMessage(resources.getString(it)) } ?: view!!.close()
        }
    }

    /**
     * The failure is shown to the user as an unknown error, then the throwable is recorded in
     * Crashlytics.
     */
    private fun onAcceptFailure(throwable: Throwable) {
        onAcceptSuccess(ManualAssignError.UnknownError)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    fun acceptOrder(orderId: Long) {
        // The result is observed on the main scheduler because its handlers touch the view. The
        // subscription is registered with the presenter through addDisposable.
        provider.assignOrder(orderId)
            .observeOn(mainThreadScheduler)
            .subscribe({ error -> onAcceptSuccess(error) }, { throwable -> onAcceptFailure(throwable) })
            .addDisposable()
    }

    fun onOrderSelected(orderId: Long) {
        view!!.showOrderPoints(orderId, getPointsForOrder(orderId))
    }

    override fun onViewAttached(view: ManualAssignView) {
        // For orders A and B the view gets hint, divider, A, divider, B, divider; with no orders
        // the list is empty and the empty state is shown.
        val items = buildOrderItems(contract)
        if (items.isNotEmpty())
            view.showOrders(buildHeaderItems() + items)
        else view.showEmptyState()
    }
}
