/*
 * Picks the warning icon drawable for an order's abandon status.
 */
package com.zenberel.delivery.ui.orders

import androidx.annotation.DrawableRes
import br.delivery.R
import ru.mibetec.model.order.local.OrderAbandonStatus

@DrawableRes
fun OrderAbandonStatus.orderAbandonIcon(): Int {
    return when (this) {
        // 0 is not a valid Android resource ID, so NORMAL stands for no icon.
        OrderAbandonStatus.NORMAL -> 0
        OrderAbandonStatus.WARNING -> R.drawable.ic_order_abandon_warning
        OrderAbandonStatus.CRITICAL -> R.drawable.ic_order_abandon_critical
    }
}
