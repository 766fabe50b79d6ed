/*
 * Holds the id, name and selection flag of one abandon reason, built directly or from an
 * AbandonOrderBatchReason plus a flag. Equality over all three fields lets the diff detect content
 * changes.
 */
package com.zenberel.delivery.ui.order_batch.abandon.reason.item

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason

class AbandonReasonViewItem(
    val id: Long,
    val name: String,
    val isSelected: Boolean
) : BaseListAdapter() {
    constructor(reason: AbandonOrderBatchReason, isSelected: Boolean) : this(
        id = reason.id,
        name = reason.name,
        isSelected = isSelected
    )

    /**
     * Returns a view-type id, not a count, and the adapter maps it to AbandonReasonViewHolder.
     */
    override fun getItemCount(): Int = R.id.order_batch_abandon_reason_vh

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AbandonReasonViewItem) {
            return false
        }

        if (id != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // For id 1, a name hash h and selected, this gives (31 * 1 + h) * 31 + 1.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "AbandonReasonViewItem(id=$id, name=$name, isSelected=$isSelected)"
    }
}
