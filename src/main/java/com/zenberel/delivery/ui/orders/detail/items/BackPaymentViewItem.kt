/*
 * Holds the view state of a back-payment row, with value equality over its seven constructor
 * properties; equals and hashCode cover the same seven in the same order. isPendingState is
 * derived from state rather than stored, so it needs no comparison of its own.
 */
package com.zenberel.delivery.ui.orders.detail.items

import com.zenberel.delivery.model.SealedText
import ru.mibetec.base.ui.adapter.BaseListAdapter

class BackPaymentViewItem(
    val transfer: CharSequence,
    val details: String?,
    val completed: Boolean,
    val isHasPendingAction: Boolean,
    val diff: BackPaymentChangeSet,
    val expanded: Boolean,
    val state: SealedText
) : BaseListAdapter() {

    /**
     * True only when state is the PlainText variant of SealedText; every other variant yields
     * false.
     */
    val isPendingState: Boolean
        get() = state is SealedText.PlainText

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackPaymentViewItem) return false

        if (transfer != other.transfer) return false
        if (details != other.details) return false
        if (completed != other.completed) return false
        if (isHasPendingAction != other.isHasPendingAction) return false
        if (diff != other.diff) return false
        if (expanded != other.expanded) return false
        return state == other.state
    }

    override fun hashCode(): Int {
        var result = transfer.hashCode()
        // details is nullable; Kotlin's Any?.hashCode() extension returns 0 for null, so no
        // explicit null check is needed here.
        result = 31 * result + details.hashCode()
        result = 31 * result + (if (completed) 1 else 0)
        result = 31 * result + (if (isHasPendingAction) 1 else 0)
        result = 31 * result + diff.hashCode()
        result = 31 * result + (if (expanded) 1 else 0)
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackPaymentViewItem(" +
            "transfer=$transfer, " +
            "details=$details, " +
            "completed=$completed, " +
            "isHasPendingAction=$isHasPendingAction, " +
            "diff=$diff, " +
            "expanded=$expanded, " +
            "state=$state)"
    }
}
