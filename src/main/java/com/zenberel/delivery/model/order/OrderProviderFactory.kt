/*
 * Builds the orders repository by constructing OrderProvider, which takes the authorization
 * manager second, so the arguments are passed in a different order than they are received.
 */
package com.zenberel.delivery.model.order

import app.appconfig.AppConfigRepository
import app.orders.state.OrdersRepository
import app.time.zone.TimeZoneProvider
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.model.order_batch.OrderBatchRepository

class OrderProviderFactory {
    fun createOrderProvider(
        appConfigProvider: AppConfigRepository,
        timeZoneProvider: TimeZoneProvider,
        orderBatchProviderContract: OrderBatchRepository,
        manager: AuthorizationManager
    ): OrdersRepository {
        return OrderProvider(appConfigProvider, manager, timeZoneProvider, orderBatchProviderContract)
    }
}
