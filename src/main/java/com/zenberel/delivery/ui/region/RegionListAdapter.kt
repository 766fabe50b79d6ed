/*
 * Holds the region rows for a RecyclerView and marks at most one position, which is shown through
 * setLoading. The fragment passes lists to submitItems, which diffs the old list against the new
 * one by regionId and then by item equality. setSelectedPosition and clearSelection rebind only
 * the rows whose loading state changes.
 */
package com.zenberel.delivery.ui.region

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.region.adapter.RegionViewHolder
import com.zenberel.delivery.ui.region.item.RegionItem

class RegionListAdapter(
    private val onRegionClicked: (position: Int, item: RegionItem) -> Unit
) : RecyclerView.Adapter<RegionViewHolder>() {

    private var items: List<RegionItem> = listOf()
    /**
     * -1 means no row is marked, and any value of 0 or more is the row that shows loading.
     */
    private var selectedPosition = -1

    /**
     * The list is swapped before dispatching, so getItemCount and onBindViewHolder already see the
     * new data when DiffUtil's notifications arrive. selectedPosition is kept as an index, not
     * tied to a region.
     */
    fun submitItems(value: List<RegionItem>) {
        val oldItems = items
        items = value
        DiffUtil.calculateDiff(DiffCallback(oldItems, value)).dispatchUpdatesTo(this)
    }

    /**
     * The position is read before it is reset, so the old row can be rebound without loading. When
     * nothing is marked, no notification is sent.
     */
    fun clearSelection() {
        val position = selectedPosition
        selectedPosition = -1
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    /**
     * Both the previous row and the new row are rebound: moving from 2 to 5 notifies 2 and then 5.
     * Choosing the same row again notifies it twice, and position is not checked against the list
     * size.
     */
    fun setSelectedPosition(position: Int) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        if (oldSelectedPosition >= 0) {
            notifyItemChanged(oldSelectedPosition)
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The value must equal R.id.region_view_item, because onCreateViewHolder rejects every
        // other view type.
        return items[position].itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.region_view_item -> RegionViewHolder(
                inflater.inflate(
                    R.layout.region_view_holder,
                    parent,
                    false
                ),
                onRegionClicked
            )
            else -> error("Unknown view type")
        }
    }

    override fun onBindViewHolder(viewHolder: RegionViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item)
        // Loading is recomputed on every bind, so the rebind caused by the notify calls above is
        // what switches it on or off.
        viewHolder.setLoading(position == selectedPosition)
    }

    class DiffCallback(
        private val oldList: List<RegionItem>,
        private val newList: List<RegionItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows match by regionId, so a region whose other fields changed is treated as the
            // same row and passed on to areContentsTheSame.
            return oldList[oldItemPosition].regionId == newList[newItemPosition].regionId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This relies on RegionItem's equals, and a false result makes the row rebind.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
