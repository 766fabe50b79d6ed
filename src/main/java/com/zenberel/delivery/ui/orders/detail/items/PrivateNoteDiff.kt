/*
 * Tells whether the private note differs between two versions of an order.
 */
package com.zenberel.delivery.ui.orders.detail.items

import android.text.TextUtils
import ru.mibetec.model.order.local.Order

data class PrivateNoteDiff(
    val isPrivateNoteChanged: Boolean
) {

    companion object {

        fun create(currentOrder: Order?, previousOrder: Order?): PrivateNoteDiff {
            // If either order is null, no change is reported. TextUtils.equals treats two null
            // notes as equal, so only differing content, or null compared with text, gives true.
            return if (currentOrder != null && previousOrder != null) {
                PrivateNoteDiff(
                    !TextUtils.equals(currentOrder.privateNote, previousOrder.privateNote)
                )
            } else {
                PrivateNoteDiff(false)
            }
        }
    }
}
