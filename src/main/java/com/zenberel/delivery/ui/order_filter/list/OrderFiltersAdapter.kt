/*
 * RecyclerView adapter for a mixed list of filter rows, buyout input rows, titles and spacers.
 * Each item reports a layout id as its view type, and onCreateViewHolder maps that id to the
 * matching holder, handing filter and buyout holders the click callbacks keyed by orderFilterId.
 * setItems swaps the whole list and lets DiffUtil dispatch only the changed positions. Filter and
 * buyout rows count as the same row when their orderFilterId matches, and all other rows only when
 * they are fully equal.
 */
package com.zenberel.delivery.ui.order_filter.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.order_filter.list.buyout.BuyoutInputViewHolder
import com.zenberel.delivery.ui.order_filter.list.buyout.OrderFilterBuyoutInputViewItem
import com.zenberel.delivery.ui.order_filter.list.filter.OrderFilterViewHolder
import com.zenberel.delivery.ui.order_filter.list.filter.OrderFilterViewItem
import com.zenberel.delivery.ui.order_filter.space.SpaceViewHolder
import com.zenberel.delivery.ui.order_filter.title.TitleViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

/** Адаптер фильтров. **/
internal class OrderFiltersAdapter(
    private val onOrderFilterClicked: (orderFilterId: Int) -> Unit,
    private val onBuyoutInputClicked: (orderFilterId: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    /**
     * Starts empty and is replaced only in setItems, never mutated in place.
     */
    private var items: List<BaseListAdapter> = emptyList()

    /**
     * The cast relies on each view type id producing a holder whose item type matches the item
     * that reports that id. For example, OrderFilterViewItem returns R.id.order_filter_vh, which
     * creates an OrderFilterViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        // View types are resource ids, not small indices, and any id not listed here throws.
        return when (viewType) {
            R.id.order_filter_vh -> {
                // attachToRoot is false because RecyclerView adds the view to the parent itself.
                val view = inflater.inflate(R.layout.order_filter_view_holder, parent, false)
                OrderFilterViewHolder(view, onOrderFilterClicked)
            }
            R.id.order_filter_buyout_input_vh -> {
                val view = inflater.inflate(R.layout.order_filter_buyout_input_view_holder, parent, false)
                BuyoutInputViewHolder(view, onBuyoutInputClicked)
            }
            R.id.order_filter_title_vh -> {
                val view = inflater.inflate(R.layout.order_filter_title_view_holder, parent, false)
                TitleViewHolder(view)
            }
            R.id.order_filter_space_vh -> {
                val view = inflater.inflate(R.layout.order_filter_space_view_holder, parent, false)
                SpaceViewHolder(view)
            }
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<BaseListAdapter>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BaseListAdapter>, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item chooses its own view type, so adding a new row kind needs a matching branch in
        // onCreateViewHolder.
        return items[position].getItemViewType()
    }

    fun setItems(value: List<BaseListAdapter>) {
        val oldItems = items
        items = value
        // The new list is stored before dispatching, so RecyclerView reads the new contents when
        // it applies the updates. The diff is computed synchronously on the calling thread.
        val diffResult = DiffUtil.calculateDiff(ItemsDiffCallback(oldItems, value))
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Compares two fixed snapshots: the list before and the list after the setItems call.
     */
    private class ItemsDiffCallback(
        private val oldItems: List<BaseListAdapter>,
        private val newItems: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * Example: an old filter row with id 5 unchecked and a new one with id 5 checked are the
         * same item, and because their contents differ, the row is rebound in place rather than
         * removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return when {
                // Rows of different classes never match, so turning a row into another kind shows
                // up as a removal plus an insertion.
                oldItem.javaClass != newItem.javaClass -> false
                oldItem is OrderFilterViewItem && newItem is OrderFilterViewItem -> {
                    oldItem.orderFilterId == newItem.orderFilterId
                }
                oldItem is OrderFilterBuyoutInputViewItem && newItem is OrderFilterBuyoutInputViewItem -> {
                    oldItem.orderFilterId == newItem.orderFilterId
                }
                else -> areContentsTheSame(oldItemPosition, newItemPosition)
            }
        }

        /**
         * Uses the items' equals. For the data-class rows this compares every constructor field,
         * so any changed field triggers a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }
}
