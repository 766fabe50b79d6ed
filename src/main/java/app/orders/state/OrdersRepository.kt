/*
 * Declares the contract for reading, refreshing and saving orders, split into available, active
 * and completed lists. Each list is observed as a status snapshot paired with its orders.
 */
package app.orders.state

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.shared.contracts.ContractId
import ru.mibetec.model.shared.contracts.ContractSummary

interface OrdersRepository {
    /**
     * Status of the available-orders list, including an optional reason the list is hidden and the
     * courier's debt.
     */
    data class AvailableOrdersState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean,
        val hiddenReason: OrdersHiddenReason?,
        val courierDebt: BigDecimal?,
        val refreshId: String?
    )

    data class ActiveOrdersState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean
    )

    /**
     * Adds paging flags and contract summaries keyed by contract id to the usual update status.
     */
    data class CompletedOrdersState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean,
        val canLoadNextPage: Boolean,
        val isLoadingNextPage: Boolean,
        val nextPageLoadingError: Throwable?,
        val contractSummariesMap: Map<ContractId, ContractSummary>
    )

    /**
     * The order list in each pair is nullable, so a state can be emitted with no list attached.
     */
    fun observeAvailableOrdersState(): Observable<Pair<AvailableOrdersState, List<Order>?>>

    fun observeActiveOrdersState(): Observable<Pair<ActiveOrdersState, List<Order>?>>

    fun observeCompletedOrdersState(): Observable<Pair<CompletedOrdersState, List<Order>?>>

    fun getCurrentOrders(): Single<List<Order>>

    fun getPastOrders(): Single<List<Order>>

    fun getAvailableOrders(): Single<List<Order>>

    fun getActiveOrders(): Single<List<Order>>

    fun saveOrder(order: Order): Completable

    fun refreshOrders(context: OrdersUpdateContext): Single<List<Order>>

    fun getOrderById(orderId: String): Single<Order>

    /**
     * Unlike getOrderById, answers synchronously and may return null instead of an order.
     */
    fun findOrder(orderId: String): Order?

    fun getCompletedOrders(): Single<List<Order>>
}
