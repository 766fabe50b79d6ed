/*
 * Declares how orders and order batches are read as one list of OrderScheduleDates. Reads come
 * either as one-shot Single results or as Observable streams that pair the items with a status
 * object. OrderListRepository implements this interface.
 */
package com.zenberel.delivery.model.order_list

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderScheduleDates
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext

interface OrderListSource {

    /**
     * One-shot reads of the active and available lists; OrderListRepository builds a new Single on
     * each property access.
     */
    val activeItems: Single<List<OrderScheduleDates>>
    val availableItems: Single<List<OrderScheduleDates>>

    fun saveOrder(order: Order): Completable

    /**
     * Refreshes items for the chosen mode and returns the resulting list; OrderListItemsMode
     * selects which source is refreshed.
     */
    fun getItemsForMode(mode: OrderListItemsMode, updateContext: OrdersUpdateContext): Single<List<OrderScheduleDates>>

    fun observeAvailableItems(mode: OrderListItemsMode): Observable<Pair<AvailableOrderListItemsState, List<OrderScheduleDates>>>
    fun observeAllItems(): Observable<Pair<ActiveOrderListItemsState, List<OrderScheduleDates>>>

    /**
     * Status for the available list. isBatchMode marks whether the items came from batches, and
     * OrderListRepository fills in at most one of the two refresh ids.
     */
    data class AvailableOrderListItemsState(val lastSuccessfulUpdate: DateTime?,
                                            val lastError: Throwable?,
                                            val isUpdating: Boolean,
                                            val isBatchMode: Boolean,
                                            val hiddenReason: OrdersHiddenReason?,
                                            val courierDebt: BigDecimal?,
                                            val orderListRefreshId: String?,
                                            val orderBatchListRefreshId: String?)

    /**
     * Status for the combined active list, which carries no refresh id, batch flag, hidden reason
     * or debt.
     */
    data class ActiveOrderListItemsState(val lastSuccessfulUpdate: DateTime?,
                                         val lastError: Throwable?,
                                         val isUpdating: Boolean)
}
