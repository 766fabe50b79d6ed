/*
 * Feeds the order popup's RecyclerView from a list of BaseListAdapter items, each of which reports
 * its view type through itemCount. That type is an R.id value that onCreateViewHolder maps to a
 * layout and a holder class, and onBindViewHolder hands the item at that position to its holder.
 * Lists are replaced only through submitItems, which diffs the old list against the new one with
 * the nested callback and sends the resulting insert, remove, move and change notifications. The
 * accept and reject callbacks are passed on to the action buttons holder.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.order_popup.view.holder.BoldTitleViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.ColorBarViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.MediumTextViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.MetroInfoViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.OrderActionsViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.SpacerViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.TextViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.TintedIconSubtitleViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.TintedIconTitleViewHolder
import com.zenberel.delivery.ui.order_popup.view.holder.TintedIconViewHolder
import com.zenberel.delivery.ui.order_popup.view.items.AddressItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

/**
 * The adapter only hands the two callbacks to OrderActionsViewHolder and does not invoke them
 * itself.
 */
class OrderPopupAdapter(
        private val onAcceptButtonClicked: () -> Unit,
        private val onRejectButtonClicked: () -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

    /**
     * Callers may read this to build a changed copy, as OrderPopupView.updateItem does, but only
     * submitItems replaces it, so every change goes through the diff.
     */
    var items: List<BaseListAdapter> = listOf()
        private set

    override fun onBindViewHolder(holder: BaseViewHolder<BaseListAdapter>, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        // The cast covers the whole when result, so every holder is stored under one generic type,
        // and the match between an item class and its holder rests only on the view type the item
        // reports.
        @Suppress("UNCHECKED_CAST")
        return when (viewType) {
            // A view type not listed here throws, so every item class must report one of these ids
            // from itemCount.
            R.id.divider_view_item -> ColorBarViewHolder(inflater.inflate(
                    R.layout.order_popup_divider_view_holder, parent, false))
            R.id.space_view_item -> SpacerViewHolder(inflater.inflate(
                    R.layout.order_popup_space_view_holder, parent, false))
            R.id.title_view_item -> MediumTextViewHolder(inflater.inflate(
                    R.layout.order_popup_title_view_holder, parent, false))
            R.id.address_view_item -> MetroInfoViewHolder(inflater.inflate(
                    R.layout.order_popup_address_view_holder, parent, false))
            R.id.payment_view_item -> BoldTitleViewHolder(inflater.inflate(
                    R.layout.order_popup_payment_view_holder, parent, false))
            R.id.surge_pricing_view_item -> TextViewHolder(inflater.inflate(
                    R.layout.surge_pricing_indicator_fragment, parent, false))
            R.id.more_addresses_view_item -> TintedIconViewHolder(inflater.inflate(
                    R.layout.order_popup_more_addresses_view_holder, parent, false))
            R.id.buyout_view_item -> TintedIconSubtitleViewHolder(inflater.inflate(
                    R.layout.order_popup_buyout_view_holder, parent, false))
            R.id.matter_view_item -> TintedIconTitleViewHolder(inflater.inflate(
                    R.layout.order_popup_matter_view_holder, parent, false))
            R.id.action_buttons_view_item -> OrderActionsViewHolder(inflater.inflate(
                    R.layout.order_popup_action_buttons_view_holder, parent, false),
                    onAcceptButtonClicked, onRejectButtonClicked)
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<BaseListAdapter>
    }

    fun submitItems(value: List<BaseListAdapter>) {
        val oldItems = items
        // items is replaced before dispatching because dispatchUpdatesTo fires notifications that
        // make the RecyclerView read getItemCount and bind from the new list.
        this.items = value
        // calculateDiff runs synchronously on the calling thread. For example, old [title, address
        // id 1] and new [title, address id 2] keep the title and give the address as one removal
        // plus one insertion, because areItemsTheSame rejects the differing ids.
        DiffUtil.calculateDiff(OrderPopupDiffCallback(oldItems, value)).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's itemCount is used directly as the view type and matched against the R.id cases in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemCount

    private class OrderPopupDiffCallback(
            private val oldList: List<BaseListAdapter>,
            private val newList: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        // Same view type, and for addresses also the same id.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if (oldItem.itemCount != newItem.itemCount) return false
            if (oldItem is AddressItem && newItem is AddressItem) return oldItem.id == newItem.id
            return true
        }

        /**
         * This is only asked for pairs that areItemsTheSame accepted, and it relies on the items'
         * equals. A false result becomes a change notification and a rebind at that position.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
