/*
 * Builds the version history store from a secondary DAO provider. Each call constructs a new
 * store, which also becomes the static instance.
 */
package app.orders.di

import app.data.room.provider.Clock
import app.data.room.resource.SecondaryDaoProvider
import app.order.records.OrderRecordDao

class OrdersStoreFactory {
    fun createOrderVersionHistory(database: SecondaryDaoProvider, clock: Clock): OrderVersionHistory {
        return OrderVersionHistoryStore(database.getDao(OrderRecordDao::class.java), clock)
    }
}
