/*
 * Shows a RecyclerView list built from BaseListAdapter models that mixes transaction rows with
 * section headers. New lists come in through setItems. The property setter diffs the old and new
 * lists with TransactionsDiffCallback and sends only the changes to the RecyclerView. Each row's
 * view type is the value its model returns from getItemCount(), and onCreateViewHolder maps that
 * value to a holder. A click on a transaction row passes a Long to the constructor callback.
 */
package com.zenberel.delivery.ui.transactions

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.transactions.items.BalanceTransactionItem
import com.zenberel.delivery.ui.transactions.items.SectionHeaderItem
import com.zenberel.delivery.ui.transactions.holders.BalanceTransactionViewHolder
import com.zenberel.delivery.ui.transactions.holders.DateViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TransactionsAdapter(
    private val onTransactionClicked: (Long) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    @set:JvmName("assignItems") private var items: List<BaseListAdapter> = emptyList()
        set(value) {
            // The old list must be captured before the field is overwritten, because the diff
            // needs both lists.
            val oldList = field
            val newList = value
            // The field is updated before the updates are dispatched, so getItemCount and
            // onBindViewHolder already read the new list when the RecyclerView reacts to them.
            field = value
            val callback = TransactionsDiffCallback(oldList, newList)
            // The diff is computed synchronously on the calling thread, so its cost grows with the
            // sizes of both lists.
            val diffResult = DiffUtil.calculateDiff(callback)
            diffResult.dispatchUpdatesTo(this)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        // Only the two listed ids are accepted; any other view type throws IllegalStateException.
        val viewHolder = when (viewType) {
            R.id.transactionsBalanceTransactionViewItem ->
                BalanceTransactionViewHolder(parent, onTransactionClicked)
            R.id.transactionsSectionHeaderViewItem ->
                DateViewHolder(parent)
            else -> throw IllegalStateException("Unknown view type")
        }
        return viewHolder as BaseViewHolder<BaseListAdapter>
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        val model = items[position]
        viewHolder.bind(model)
    }

    override fun getItemCount(): Int = items.size
    /**
     * Each value returned here must equal one of the ids matched in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].getItemCount()

    @JvmName("updateItems") // the private property's setter is setItems on the JVM
    fun setItems(value: List<BaseListAdapter>) {
        this.items = value
    }

    class TransactionsDiffCallback(
        private val oldItems: List<BaseListAdapter>,
        private val newItems: List<BaseListAdapter>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity relies on each model's equals(), so two models count as the same item only
            // when they are equal.
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            //classes don't match
            if (oldItem.javaClass != newItem.javaClass) {
                return false
            }

            //transaction items match ids
            if (oldItem is BalanceTransactionItem && newItem is BalanceTransactionItem) {
                // Transaction rows count as unchanged whenever their transactionId matches, even
                // if other fields differ.
                return oldItem.transactionId == newItem.transactionId
            }

            //section header items match data
            if (oldItem is SectionHeaderItem && newItem is SectionHeaderItem) {
                return oldItem == newItem
            }

            //other matching works as expected
            return true
        }

        /**
         * DiffUtil reads both sizes to bound the positions it passes to the callbacks above.
         */
        override fun getNewListSize(): Int = newItems.size
        override fun getOldListSize(): Int = oldItems.size
    }
}
