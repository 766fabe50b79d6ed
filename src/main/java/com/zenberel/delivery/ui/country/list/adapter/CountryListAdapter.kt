/*
 * A delegation adapter with a single country delegate that wires row clicks to the given callback.
 * updateItems swaps the list and then uses DiffUtil to send fine-grained change events instead of
 * a full refresh.
 */
package com.zenberel.delivery.ui.country.list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import com.zenberel.delivery.ui.country.list.items.country.countryDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.mibetec.base.ui.adapter.BaseListAdapter

class CountryListAdapter(
    private val onCountryClicked: (CountryItem) -> Unit
) : ListDelegationAdapter<List<BaseListAdapter>>(
    countryDelegate(onCountryClicked)
) {
    fun updateItems(items: List<BaseListAdapter>) {
        // Read before setItems(items) runs, so the diff starts from the earlier list; null counts as
        // empty.
        val oldList = this.items ?: emptyList<BaseListAdapter>()
        super.setItems(items)
        // calculateDiff runs synchronously on the calling thread. For example, going from [A, B]
        // to [B, C] yields a removal of A, a move of B and an insertion of C.
        DiffUtil.calculateDiff(DiffCallback(oldList, items)).dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldItems: List<BaseListAdapter>,
        private val newItems: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        // Same contents when the items are equal
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses the items' equals; if the same country's item differs, for example in its
            // selected flag, the row is rebound in place.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        // Same item when both show the same country
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val c1 = oldItems[oldItemPosition]
            val c2 = newItems[newItemPosition]
            // Items that are not CountryItem never match, so DiffUtil treats any such item as
            // removed and reinserted.
            return if (c1 is CountryItem && c2 is CountryItem) {
                c1.country == c2.country
            } else {
                false
            }
        }

        override fun getNewListSize(): Int {
            // Sizes come from the lists captured at construction, not from the adapter's current
            // items.
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }
    }
}
