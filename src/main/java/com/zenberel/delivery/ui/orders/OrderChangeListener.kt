/*
 * Callback contract for being told that an order has a new state.
 */
package com.zenberel.delivery.ui.orders

import ru.mibetec.model.order.local.Order

interface OrderChangeListener {
    fun onOrderChanged(order: Order)
}
