/*
 * Contract for recording order versions, removing one order's versions, and observing the
 * accumulated history as a stream.
 */
package app.orders.di

import io.reactivex.Completable
import io.reactivex.Observable
import app.order.records.OrderRecordHistory
import ru.mibetec.model.order.local.Order

interface OrderVersionHistory {
    fun recordVersion(order: Order): Completable
    fun purgeHistory(orderId: String): Completable
    fun observeHistory(): Observable<OrderRecordHistory>
}
