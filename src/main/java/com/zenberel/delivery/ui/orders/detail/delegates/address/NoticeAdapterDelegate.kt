/*
 * Builds a view-binding delegate that claims every ColoredTextItem, inflates the notice row layout
 * with an inflater taken from the parent's context, and on each bind sets the main text color
 * before filling the main and hint texts from the item's HTML strings.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsAddressNoticeBinding
import com.zenberel.delivery.ui.orders.detail.items.v.ColoredTextItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setHtmlTextOrHide

fun noticeAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> = adapterDelegateViewBinding(
    { inflater, parent -> ItemOrderDetailsAddressNoticeBinding.inflate(inflater, parent, false) },
    { item, _, _ -> item is ColoredTextItem },
    block = fun AdapterDelegateViewBindingViewHolder<ColoredTextItem, ItemOrderDetailsAddressNoticeBinding>.() {

        bind {
            binding.mainTextView.setTextColor(item.color)

            binding.mainTextView.setHtmlTextOrHide(item.text)

            binding.hintTextView.setHtmlTextOrHide(item.hint)
        }
    },
    layoutInflater = {
        LayoutInflater.from(it.context)
    }
)
