/*
 * Maps each payment method to its order list icon drawable.
 */
package com.zenberel.delivery.ui.orders

import androidx.annotation.DrawableRes
import br.delivery.R
import ru.mibetec.model.order.local.Order

@DrawableRes

fun Order.PaymentMethod.paymentMethodIcon(): Int = when (this) {
    Order.PaymentMethod.CASH -> R.drawable.ic_order_list_cash
    // Account, bank card and payment system payments share the card icon; the when has no else, so
    // each new enum value needs a branch here.
    Order.PaymentMethod.ON_ACCOUNT,
    Order.PaymentMethod.BANK_CARD,
    Order.PaymentMethod.PAYMENT_SYSTEM -> R.drawable.ic_order_list_card
    Order.PaymentMethod.QIWI -> R.drawable.ic_order_list_qiwi
}
