/*
 * Defines a RecyclerView adapter delegate, built with AdapterDelegates and view binding, that
 * draws one OrderBatchViewItem as an order batch row. Click and long-click listeners are attached
 * once when the view holder is created, while the bind block runs for each bound item. The bind
 * block fills the text fields and rebuilds the detail and address rows from the item's lists. It
 * also picks a highlighted or normal background from hasHistory.
 */
package com.zenberel.delivery.ui.orders.list.order_batch

import android.view.ViewGroup.LayoutParams
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrdersListOrderBatchViewHolderBinding
import com.zenberel.delivery.ui.orders.list.address.RegularAddressView
import com.zenberel.delivery.ui.orders.list.address.SkippedAddressView
import com.zenberel.delivery.ui.orders.list.address.SubwayAddressView
import com.zenberel.delivery.ui.orders.vehicleTagIcon
import ru.mibetec.base.formatter.templates.DetailItemView
import ru.mibetec.base.formatter.templates.detailIconRes
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.getColor

/**
 * Both callbacks receive the batch's orderBatchId. The long-click callback's Boolean is returned
 * to Android as whether the long click was consumed.
 */
fun orderBatchAdapterDelegate(
    onOrderBatchClicked: (Long) -> Unit,
    onOrderBatchLongClicked: (Long) -> Boolean
) = adapterDelegateViewBinding<OrderBatchViewItem, BaseListAdapter, OrdersListOrderBatchViewHolderBinding>(
    { inflater, parent -> OrdersListOrderBatchViewHolderBinding.inflate(inflater, parent, false) }
) {
    // The listener is set only once per holder, but it reads item when the click happens, so it
    // reports whichever batch is bound at that moment.
    binding.root.setOnClickListener { onOrderBatchClicked(item.orderBatchId) }

    binding.root.setOnLongClickListener { onOrderBatchLongClicked(item.orderBatchId) }

    bind {
        binding.earningsView.text = item.payment
        binding.timeView.text = item.timeInterval
        binding.summaryView.text = item.summary
        binding.transportTypeIconView.setImageResource(item.vehicleTag.vehicleTagIcon())

        // Holders are recycled, so both containers are cleared first. Without this, rows from
        // earlier items would pile up.
        binding.detailsContainer.removeAllViews()
        item.details.forEach { fields ->
            val rowView = DetailItemView(context).apply {
                // A detail with no icon passes resource id 0.
                setIcon(fields.icon?.detailIconRes() ?: 0)
                setIconColor(R.color.gray_100)
                setDetails(fields.primaryText, fields.secondaryText, fields.mutedText)
            }
            binding.detailsContainer.addView(rowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        binding.addressesContainer.removeAllViews()
        item.addresses.forEach { addressItem ->
            val addressView = when (addressItem) {
                is OrderBatchViewItem.AddressViewItem.Regular -> {
                    RegularAddressView(context, index = addressItem.index, name = addressItem.name)
                }
                is OrderBatchViewItem.AddressViewItem.Subway -> {
                    SubwayAddressView(context, addressItem.color, addressItem.index, addressItem.name)
                }
                OrderBatchViewItem.AddressViewItem.EllipsisAddressViewItem -> {
                    SkippedAddressView(context)
                }
            }
            binding.addressesContainer.addView(addressView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        // Each branch sets both backgrounds, so a recycled holder never keeps the previous item's
        // highlight.
        if (item.hasHistory) {
            binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder_highlighted)
            binding.root.setBackgroundColor(getColor(R.color.warning_20))
        } else {
            binding.mainInfoContainer.setBackgroundResource(R.drawable.bg_order_list_order_view_holder)
            binding.root.setBackgroundColor(getColor(R.color.background_front))
        }
    }
}
