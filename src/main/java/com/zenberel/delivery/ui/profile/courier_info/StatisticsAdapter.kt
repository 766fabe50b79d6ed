/*
 * RecyclerView adapter for the courier statistics list, built from StatisticsViewHolder rows that
 * report clicks with their statistics type. submitItems swaps in a new list and lets DiffUtil work
 * out the change notifications. Each item's itemCount value serves as its view type, and
 * onCreateViewHolder builds a holder only for R.id.statistics_vh.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsType
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsViewHolder
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsViewItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class StatisticsAdapter(
    private val onStatisticsClicked: (type: StatisticsType) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {
    /**
     * Replaced as a whole by submitItems and read by position for binding, counting and view
     * types; a list mutated in place and passed again would diff against itself and dispatch no
     * updates.
     */
    private var items: List<BaseListAdapter> = emptyList()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) =
        viewHolder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.statistics_vh -> {
                val view = inflater.inflate(R.layout.courier_info_statistics_view, parent, false)
                // The holder is typed for StatisticsViewItem, so this cast holds only while
                // statistics_vh is reported by StatisticsViewItem and no other item type.
                @Suppress("UNCHECKED_CAST")
                StatisticsViewHolder(view, onStatisticsClicked) as BaseViewHolder<BaseListAdapter>
            }
            else -> error("Unknown view type")
        }
    }

    fun submitItems(items: List<BaseListAdapter>) {
        val oldItems = this.items
        this.items = items

        // The diff runs on the calling thread with move detection on, then sends fine-grained
        // insert, remove, move and change events to this adapter.
        DiffUtil.calculateDiff(ItemDiffCallback(oldItems, items))
            .dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    /**
     * Not a count: StatisticsViewItem returns R.id.statistics_vh here, which onCreateViewHolder
     * matches.
     */
    override fun getItemViewType(position: Int) = items[position].itemCount

    class ItemDiffCallback(
        private val oldItems: List<BaseListAdapter>,
        private val newItems: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        override fun getNewListSize() = newItems.size
        override fun getOldListSize() = oldItems.size

        /**
         * Uses StatisticsViewItem.equals, so a row with the same type but a new title or value is
         * reported as changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        // Statistics items are the same entry when they show the same statistics type.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Items that are not StatisticsViewItem never match, so DiffUtil treats them as
            // removed and inserted.
            return oldItem is StatisticsViewItem && newItem is StatisticsViewItem && oldItem.type == newItem.type
        }
    }
}
