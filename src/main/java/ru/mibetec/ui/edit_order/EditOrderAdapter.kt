/*
 * Shows the edit-order list in a RecyclerView. setItems diffs the new list against the old one and
 * dispatches the updates. getItemViewType uses each item's itemCount as the view type, and
 * onCreateViewHolder maps that value to one of three holders. Address holders receive the screen's
 * callbacks and phone formatter, so every user action in an address row goes back through the
 * constructor lambdas.
 */
package ru.mibetec.ui.edit_order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.ui.edit_order.address_items.AddressViewItem
import ru.mibetec.ui.edit_order.holder.AddAddressViewHolder
import ru.mibetec.ui.edit_order.holder.AddressViewHolder
import ru.mibetec.ui.edit_order.holder.EmptyViewHolder
import br.delivery.R.layout as EditOrderLayouts
import br.delivery.R.id as EditOrderIds

class EditOrderAdapter(

    private val onChangeAddressClicked: (AddressViewItem) -> Unit,

    private val onChangeTimeClicked: (AddressViewItem) -> Unit,

    private val onContactPhoneChanged: (AddressViewItem, String) -> Unit,

    private val onAddAddressClicked: () -> Unit,

    private val onDeleteAddressClicked: (AddressViewItem) -> Unit,

    private val phoneFormatUtils: PhoneFormatBase

) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    /**
     * Current list. Only setItems replaces it, and the bind, count and view-type overrides read it
     * by position.
     */
    private var items: List<BaseListAdapter> = emptyList()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
        viewHolder.bind(items[position])
    }

    /**
     * The viewType is an item's itemCount, so it must equal one of the three ids below; any other
     * value throws IllegalStateException. Each holder is cast to the common type, so the item
     * later bound at that position must be of the class that holder expects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EditOrderIds.addAddressItem -> {
                AddAddressViewHolder(inflater.inflate(EditOrderLayouts.addAddressViewHolder, parent, false), onAddAddressClicked)
            }
            EditOrderIds.addressItem -> {
                AddressViewHolder(
                    inflater.inflate(EditOrderLayouts.addressViewHolder, parent, false),
                    onChangeAddressClicked,
                    onChangeTimeClicked,
                    onContactPhoneChanged,
                    onDeleteAddressClicked,
                    phoneFormatUtils
                )
            }
            EditOrderIds.addressFooterItem -> {
                EmptyViewHolder(inflater.inflate(EditOrderLayouts.addressFooterViewHolder, parent, false))
            }
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<BaseListAdapter>
    }

    /**
     * The new list is stored before dispatching because the change notifications lead to bind
     * calls that read items by position. The diff runs synchronously on the calling thread.
     */
    fun setItems(value: List<BaseListAdapter>) {
        val oldItems = items
        items = value
        val diffResult = DiffUtil.calculateDiff(OrderItemDiffCallback(oldItems, items))
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemCount

    class OrderItemDiffCallback(
        private val oldList: List<BaseListAdapter>,
        private val newList: List<BaseListAdapter>
    ) : DiffUtil.Callback() {

        /**
         * Called only for pairs that areItemsTheSame matched. Address rows compare by equality, so
         * old draftId 5 named A against new draftId 5 named B gives a change at that position. Any
         * other row kind always counts as unchanged, so a diff never rebinds it.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            return when (oldItem) {
                is AddressViewItem -> oldItem == newList[newItemPosition]
                else -> true
            }
        }

        /**
         * Rows of different classes never match. Address rows match by draftId, so an address
         * keeps its identity across edits and moves. Any two rows of the same non-address class
         * count as the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return when {
                oldItem::class != newItem::class -> false
                oldItem is AddressViewItem && newItem is AddressViewItem -> oldItem.draftId == newItem.draftId
                else -> true
            }
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }
}
