/*
 * Supplies a list adapter delegate that renders a title and body item as one text line, title
 * first.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.text.SpannableStringBuilder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.TimeslotsDetailsLabelTitledViewHolder
import com.zenberel.delivery.ui.timeslots.details.v.TitleBodyItem
import com.zenberel.utils.setBold
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Inflates the row with attachToRoot false, leaving the list to attach it; the on check routes
 * TitleBodyItem rows here.
 */
fun titleLabelAdapterDelegate() = adapterDelegateViewBinding<TitleBodyItem, BaseListAdapter, TimeslotsDetailsLabelTitledViewHolder>(
    { inflater, parent ->
        TimeslotsDetailsLabelTitledViewHolder.inflate(
            inflater,
            parent,
            false
        )
    },
    on = { item, _, _ -> item is TitleBodyItem }
) {
    bind {
        val item = item
        // The bold range ends at the title length, so with title Date and body Mon only Date in
        // Date: Mon is bold.
        binding.textView.text = SpannableStringBuilder(item.title)
            .append(": ")
            .append(item.body)
            .setBold(0, item.title.length)
    }
}
