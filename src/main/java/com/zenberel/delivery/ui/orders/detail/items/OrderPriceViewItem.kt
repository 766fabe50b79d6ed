/*
 * Holds ready-made texts and visibility flags for a price list entry, including an optional
 * expandable section of amount and title lines.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class OrderPriceViewItem(
    val summaryPaymentTitle: CharSequence,
    val summaryPayment: CharSequence,
    val isBonusVisible: Boolean,
    val bonusTitle: CharSequence?,
    val bonus: CharSequence?,
    val isFullPaymentSectionAvailable: Boolean,
    val isFullPaymentSectionExpanded: Boolean,
    val fullPaymentSectionLines: List<PaymentSectionLine>,

    val isSomethingChanged: Boolean

) : BaseListAdapter() {

    /**
     * One line of the full payment section, pairing an amount with its title.
     */
    data class PaymentSectionLine(
        val amount: CharSequence,
        val title: CharSequence
    )
}
