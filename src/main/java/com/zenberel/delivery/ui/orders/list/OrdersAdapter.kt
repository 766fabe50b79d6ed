/*
 * An adapter for the orders list that renders date, order, order-batch, paging and contract header
 * and footer items, each through its own delegate, which also receives the matching click
 * callback. Each list passed to setItems is diffed against the previous one, so RecyclerView gets
 * per-item change notifications instead of a full refresh. The divider decoration it builds reads
 * the adapter's current items at draw time, so dividers follow every new list.
 */
package com.zenberel.delivery.ui.orders.list

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.orders.list.contract.contractFooterAdapterDelegate
import com.zenberel.delivery.ui.orders.list.contract.contractHeaderAdapterDelegate
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.date.dateAdapterDelegate
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.order.orderDelegateAdapter
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem
import com.zenberel.delivery.ui.orders.list.order_batch.orderBatchAdapterDelegate
import com.zenberel.delivery.ui.orders.list.paging.pagingAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.shared.contracts.ContractId

class OrdersAdapter(
    onOrderClicked: (orderId: String) -> Unit,
    onOrderLongClicked: (orderId: String) -> Boolean = { false },
    onOrderBatchClicked: (orderBatchId: Long) -> Unit = {},
    onOrderBatchLongClicked: (orderBatchId: Long) -> Boolean = { false },
    onLoadNextPageClicked: () -> Unit = {},
    onContractDetailsClicked: (contractId: ContractId) -> Unit = {},
) : ListDelegationAdapter<List<BaseListAdapter>>(
    dateAdapterDelegate(),
    orderDelegateAdapter(onOrderClicked, onOrderLongClicked),
    orderBatchAdapterDelegate(onOrderBatchClicked, onOrderBatchLongClicked),
    pagingAdapterDelegate(onLoadNextPageClicked),
    contractHeaderAdapterDelegate(onContractDetailsClicked),
    contractFooterAdapterDelegate()
) {

    init {
        // This makes items non-empty-safe before the first setItems, which reads it as the old
        // list for the diff.
        items = listOf()
    }

    /*
        The list is divided into sections, each one starting with a date item.
        A divider is drawn under an item unless the item itself or the next one is a date item.
     */
    fun createDividerDecoration(context: Context): ItemDividerDecoration {
        // For example, with items [Date, Order, Order, Date, Order], position 1 gets a divider,
        // while position 0 (itself a date) and position 2 (followed by a date) do not. Position 4
        // does get one, because getOrNull(5) is null and null is not a DateViewItem.
        return ItemDividerDecoration(context) { position ->
            items.getOrNull(position) !is DateViewItem && items.getOrNull(position + 1) !is DateViewItem
        }
    }

    override fun setItems(items: List<BaseListAdapter>) {
        // The old list is kept so the diff can compare it with the new one. Items are swapped
        // before dispatchUpdatesTo so that binds triggered by the updates read the new list. The
        // true argument makes DiffUtil also report moved items as moves.
        val oldItems = this.items
        this.items = items
        DiffUtil.calculateDiff(DiffCallback(oldItems, items), true).dispatchUpdatesTo(this)
    }

    class DiffCallback(private val oldItems: List<BaseListAdapter>, private val newItems: List<BaseListAdapter>) : DiffUtil.Callback() {
        // Size of the new list
        override fun getNewListSize(): Int {
            return newItems.size
        }

        // Size of the old list
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        // Both entries are equal
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This relies on the item types' equals, so a changed field triggers a rebind only if
            // equals compares it.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        // Entries of the same class; orders and order batches must also have the same id
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Items of different classes are never the same item.
            if (oldItem.javaClass != newItem.javaClass) {
                return false
            }

            if (oldItem is OrderViewItem && newItem is OrderViewItem) {
                return oldItem.orderId == newItem.orderId
            }

            if (oldItem is OrderBatchViewItem && newItem is OrderBatchViewItem) {
                return oldItem.orderBatchId == newItem.orderBatchId
            }

            // Any other pair of the same class, such as two date items, counts as the same item,
            // and areContentsTheSame then decides whether it is rebound.
            return true
        }
    }
}
