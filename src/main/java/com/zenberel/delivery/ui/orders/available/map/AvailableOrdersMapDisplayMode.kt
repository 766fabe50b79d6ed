/*
 * Two map modes: one order's path, or an overview showing orders or a heatmap.
 */
package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.order.local.Order

sealed class AvailableOrdersMapDisplayMode {
    data class OrderPath(val order: Order) : AvailableOrdersMapDisplayMode()
    object Overview : AvailableOrdersMapDisplayMode() {
        enum class Content {
            ORDERS,
            HEATMAP
        }
    }
}
