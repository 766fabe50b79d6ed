/*
 * Carries the order state, payment and photo flags, and texts for a state list entry.
 */
package com.zenberel.delivery.ui.orders.detail.items

import com.zenberel.delivery.model.SealedText
import ru.mibetec.base.ui.adapter.BaseListAdapter

class OrderStateItem(
    val state: SealedText,
    val isExpanded: Boolean,
    val showInstructions: Boolean,
    val codSberbankLogin: String,
    val sberbankNumber: String?,
    val isPaid: Boolean,
    val showTakePhoto: Boolean,
    val description: CharSequence,
    private val orderId: String,
    val paymentInstructionUrl: String?
) : BaseListAdapter() {
    /**
     * Recomputed on each read. It is true only when state is a SealedText.PlainText and false for
     * every other SealedText subtype.
     */
    val isSpecialState: Boolean
        get() {
            return state is SealedText.PlainText
        }
}
