/*
 * Reports order events to the server without blocking callers. Each public method builds a
 * request, sends it through OrderLogApi with retryWithBackoffCompletable, subscribes, and only
 * logs the outcome, so failures never reach the caller. Archived-order reporting also depends on a
 * server config toggle.
 */
package com.zenberel.delivery.model.orderlogging

import app.appconfig.AppConfigRepository
import app.core.base.logging.Logger
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase
import com.zenberel.delivery.model.order.logging.OrderIdsRequest
import com.zenberel.delivery.model.order.logging.OrderLogApi
import com.zenberel.delivery.model.order.logging.OrderViewRequest
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.retryWithBackoffCompletable
import ru.mibetec.model.order.local.Order

class OrderLoggingManager internal constructor(
    appConfigProviderContract: AppConfigRepository,
    orderLoggingApi: OrderLogApi,
    markActiveOrderAsViewedUseCaseUseCase: MarkOrderViewedUseCase,
) : OrderLogger {

    private val appConfigProvider = appConfigProviderContract
    private val orderLoggingApi = orderLoggingApi
    private val markActiveOrderAsViewedUseCase = markActiveOrderAsViewedUseCaseUseCase

    override fun logArchivedOrders(orders: List<Order>) {

        // The toggle is read on every call, so a config change applies to the next batch without
        // recreating the manager.
        if (appConfigProvider.serverConfig.isArchiveLoggingEnabled.not()) {
            // Feature Toggle
            return
        }

        // Order ids are strings, and any that are not valid integers are dropped, e.g. ["12",
        // "x7"] sends [12]; an empty result still sends a request.
        val orderIds = orders
            .mapNotNull { it.id.toIntOrNull() }
        orderLoggingApi.logAvailableOrdersArchived(OrderIdsRequest(orderIds))
            .retryWithBackoffCompletable()
            .subscribe(
                { logArchivedOrdersSuccess() },
                { logArchivedOrdersFailure(it) }
            )
            .consumeDisposable()
    }

    override fun logOrderViewed(orderId: String, listRefreshId: String?) {
        // Without a refresh id no request is made, and only a debug line is logged.
        listRefreshId ?: run {
            Logger.d("log order viewed skipped with 'null' as listRefreshId")
            return
        }
        // orderId must be numeric: toInt throws NumberFormatException in the caller before any
        // request is sent.
        orderLoggingApi.logOrderViewed(OrderViewRequest(listRefreshId, orderId.toInt()))
            .retryWithBackoffCompletable()
            .subscribe(
                { logOrderViewedSuccess() },
                { logOrderViewedFailure(it) }
            )
            .consumeDisposable()
    }

    private fun logOrderViewedSuccess() {
        Logger.d("log order viewed success")
    }

    private fun logOrderViewedFailure(throwable: Throwable) {
        Logger.w("log order viewed failure", throwable)
    }

    private fun logArchivedOrdersSuccess() {
        Logger.d("OrderInteractionManager#markArchivedOrders success")
    }

    private fun logArchivedOrdersFailure(throwable: Throwable) {
        Logger.i("OrderInteractionManager#markArchivedOrders failure", throwable)
    }
}
