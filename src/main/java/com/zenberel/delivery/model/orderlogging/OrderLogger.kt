/*
 * Contract for reporting order views and archived orders to the server.
 */
package com.zenberel.delivery.model.orderlogging

import ru.mibetec.model.order.local.Order

interface OrderLogger {
    fun logOrderViewed(orderId: String, listRefreshId: String?)
    fun logArchivedOrders(orders: List<Order>)
}
