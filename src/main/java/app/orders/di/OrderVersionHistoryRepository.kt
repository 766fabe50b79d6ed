package app.orders.di

import io.reactivex.Completable
import io.reactivex.Observable
import app.orders.di.OrderVersionHistory
import ru.mibetec.model.order.local.Order

interface OrderVersionHistoryRepository {
    /**
     * Writes and purges change the history that observeHistory streams.
     */
    fun recordVersion(order: Order): Completable
    fun purgeHistory(orderId: String): Completable
    fun observeHistory(): Observable<OrderVersionHistory>
}
