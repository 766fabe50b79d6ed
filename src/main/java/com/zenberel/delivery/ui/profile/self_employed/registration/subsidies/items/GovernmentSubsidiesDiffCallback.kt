/*
 * Tells DiffUtil how rows correspond between the adapter's old and new lists when
 * GovernmentSubsidiesAdapter.setItems replaces them.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidyItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The government subsidies diff calculation callback
 *
 * @property oldItems Old dataset
 * @property newItems New dataset
 *
 * @constructor Creates callback instance
 */
class GovernmentSubsidiesDiffCallback(
    private val oldItems: List<BaseListAdapter>,
    private val newItems: List<BaseListAdapter>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity is plain equality. For the data-class rows this compares every property, so
        // GovernmentSubsidyItem(5, "A", false) and GovernmentSubsidyItem(5, "A", true) count as
        // different items.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Different classes never match. Two subsidy rows match on subsidyId, and any other pair
        // of the same class counts as unchanged.
        return if (oldItem::class != newItem::class) {
            false
        } else {
            if (oldItem is GovernmentSubsidyItem && newItem is GovernmentSubsidyItem) {
                oldItem.subsidyId == newItem.subsidyId
            } else {
                true
            }
        }
    }
}
