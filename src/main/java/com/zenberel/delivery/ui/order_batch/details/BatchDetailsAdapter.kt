/*
 * Lists the details of an order batch in a RecyclerView built from six item kinds: detail rows,
 * section titles, spacers, addresses, address points and payment. Each item's itemCount chooses
 * the view type, onCreateViewHolder builds the matching holder, and onBindViewHolder passes the
 * item to it. Replacing items runs BatchDetailsDiffCallback so that only changed rows update. Only
 * the address holder receives onAddressClicked.
 */
package com.zenberel.delivery.ui.order_batch.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.order_batch.batch_details.AddressViewHolder
import com.zenberel.delivery.ui.order_batch.batch_details.AddressViewItem
import com.zenberel.delivery.ui.order_batch.details2.DetailsItemViewHolder
import com.zenberel.delivery.ui.order_batch.items.space.SpaceViewHolder
import com.zenberel.delivery.ui.order_batch.payment.PaymentViewHolder
import com.zenberel.delivery.ui.order_batch.point_items.AddressPointViewHolder
import com.zenberel.delivery.ui.order_batch.section_title.SectionTitleViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class BatchDetailsAdapter(
    private val onAddressClicked: (String) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {
    var items: List<BaseListAdapter> = emptyList()
        set(value) {
            // The old list is captured before the field is replaced so the diff can compare both,
            // and the field is updated before the dispatch so that rebinds read the new list.
            val oldItems = field
            field = value
            DiffUtil.calculateDiff(
                BatchDetailsDiffCallback(
                    oldItems = oldItems,
                    newItems = value
                )
            ).dispatchUpdatesTo(this)
        }

    override fun getItemViewType(position: Int): Int {
        // itemCount carries a layout id used as the view type, and a value matching none of the
        // six ids below makes onCreateViewHolder throw IllegalStateException.
        return items[position].itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListAdapter> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // This holder gets the parent and builds its own view, while the others get a view
            // inflated here without attaching it to parent, since RecyclerView adds item views
            // itself.
            R.id.details_item_vh -> DetailsItemViewHolder(
                parent = parent
            )
            R.id.section_title_vh -> SectionTitleViewHolder(
                inflater.inflate(
                    R.layout.orders_batch_details_section_title_view_holder,
                    parent,
                    false
                )
            )
            R.id.space_vh -> SpaceViewHolder(
                inflater.inflate(
                    R.layout.orders_batch_details_space_view_holder,
                    parent,
                    false
                )
            )
            // This is the only holder given the click callback, so no other kind reports clicks
            // through this adapter.
            R.id.batch_address_vh -> AddressViewHolder(
                inflater.inflate(
                    R.layout.orders_batch_details_address_view_holder,
                    parent,
                    false
                ),
                onAddressClicked
            )
            R.id.address_point_vh -> AddressPointViewHolder(
                inflater.inflate(
                    R.layout.orders_batch_details_address_point_view_holder,
                    parent,
                    false
                )
            )
            R.id.payment_vh -> PaymentViewHolder(
                inflater.inflate(
                    R.layout.orders_batch_details_payment_view_holder,
                    parent,
                    false
                )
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

    class BatchDetailsDiffCallback(
        val oldItems: List<BaseListAdapter>,
        val newItems: List<BaseListAdapter>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            // Addresses match by addressId, so an edited address updates in place. Any other kind
            // is the same item only when equal, so a content change there appears as a removal
            // plus an insert.
            return if (oldItem::class != newItem::class) {
                false
            } else if (oldItem is AddressViewItem && newItem is AddressViewItem) {
                oldItem.addressId == newItem.addressId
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
