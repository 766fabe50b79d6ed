/*
 * Builds an adapter delegate that shows OrderDetailViewItem rows in a list of BaseListItem,
 * inflating one OrderDetailBinding per row and filling its detail view and background on every
 * bind.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.drawable.ColorDrawable
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.OrderDetailBinding
import com.zenberel.delivery.ui.orders.detail.items.OrderDetailViewItem
import ru.mibetec.base.formatter.templates.detailIconRes
import ru.mibetec.base.ui.adapter.BaseListAdapter as BaseListItem
import ru.mibetec.base.utils.getColor

fun orderDetailAdapterDelegate() =
    adapterDelegateViewBinding<OrderDetailViewItem, BaseListItem, OrderDetailBinding>(
        { inflater, parent -> OrderDetailBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is OrderDetailViewItem }
    ) {
        bind {
            // When the item has no icon, 0 is passed in place of a resource id.
            binding.detailView.setIcon(item.icon?.detailIconRes() ?: 0)
            binding.detailView.setDetails(
                item.primaryText,
                item.secondaryText,
                item.mutedText
            )

            // The background is set on every bind, including back to null, so a recycled row does
            // not keep the highlight of an earlier changed item.
            binding.root.background = if (item.isSomethingChanged) {
                ColorDrawable(getColor(R.color.warning_20))
            } else {
                null
            }
        }
    }
