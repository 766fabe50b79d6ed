/*
 * Shows abandon reasons in a RecyclerView and passes the id of the reason the user taps to the
 * constructor callback. Callers replace the whole list through items, whose setter diffs old
 * against new with AbandonReasonDiffCallback and dispatches only the changes. Each item's
 * itemCount acts as its view type, onCreateViewHolder turns that into an inflated
 * AbandonReasonViewHolder, and onBindViewHolder hands it the item at that position.
 */
package com.zenberel.delivery.ui.order_batch.abandon.reason

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.order_batch.abandon.reason.item.AbandonReasonViewItem
import com.zenberel.delivery.ui.order_batch.abandon.reason.item.AbandonReasonViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class AbandonReasonAdapter(
    private val onAbandonReasonClicked: (reasonId: Long) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    /**
     * Assign a new list instead of mutating the current one, because the diff compares the
     * previous reference with the new one, and an edited shared list would look unchanged.
     */
    var items: List<BaseListAdapter> = emptyList()
        set(value) {
            // The old list is kept before the field changes so the diff sees both, and the field
            // is set before dispatchUpdatesTo so rebinds read the new list; the diff runs on the
            // calling thread.
            val oldItems = field
            field = value
            DiffUtil.calculateDiff(
                AbandonReasonDiffCallback(
                    oldItems = oldItems,
                    newItems = value
                )
            ).dispatchUpdatesTo(this)
        }

    override fun getItemViewType(position: Int): Int {
        // itemCount holds a view-type id, and only R.id.order_batch_abandon_reason_vh is handled
        // below, so any other item class makes onCreateViewHolder throw.
        return items[position].itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.order_batch_abandon_reason_vh -> AbandonReasonViewHolder(
                inflater.inflate(
                    R.layout.abandon_order_batch_reason_view_holder,
                    parent,
                    false
                ),
                onAbandonReasonClicked = onAbandonReasonClicked
            )
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<BaseListAdapter>
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        viewHolder.bind(items[position])
    }

    class AbandonReasonDiffCallback(
        val oldItems: List<BaseListAdapter>,
        val newItems: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            // Reasons with the same id are the same row even if name or selection changed; moving
            // the selection from id 2 to id 1 gives two change updates, not a removal and insert.
            return if (oldItem::class != newItem::class) {
                false
            } else if (oldItem is AbandonReasonViewItem && newItem is AbandonReasonViewItem) {
                oldItem.id == newItem.id
            } else {
                this.areContentsTheSame(oldItemPosition, newItemPosition)
            }
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }
    }
}
