package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.order.local.Order

/**
 * Orders shown on the map and whether they are being updated.
 */
class OrdersListState(val orders: List<Order> = emptyList(), val updating: Boolean = false)
