package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.a
import com.hannesdorfmann.adapterdelegates4.dsl.b_2
import com.zenberel.delivery.binding.ItemOrderDetailsAddressNoticeBinding
import com.zenberel.delivery.ui.orders.detail.items.v.ColoredTextItem
import e.c.a.c_2
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setHtmlTextOrHide

/**
 * Only ColoredTextItem entries are bound by this delegate; every other item type is left to the
 * other delegates in the adapter.
 */
fun noticeAdapterDelegate(): c_2<List<BaseListAdapter>> = b_2(
    { inflater, parent -> ItemOrderDetailsAddressNoticeBinding.inflate(inflater, parent, false) },
    { item, _, _ -> item is ColoredTextItem },
    fun a<ColoredTextItem, ItemOrderDetailsAddressNoticeBinding>.() {

        a {
            // The text colour comes from the item itself, so one layout can show notices in
            // different colours.
            b().mainTextView.setTextColor(d().textColor)

            b().mainTextView.setHtmlTextOrHide(d().text)

            b().hintTextView.setHtmlTextOrHide(d().hint)
        }
    },
    {
        LayoutInflater.from(it.context)
    }
)
