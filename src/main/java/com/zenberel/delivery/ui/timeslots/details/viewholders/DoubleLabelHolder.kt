/*
 * Builds the adapter delegate for icon rows whose text mixes two styles: the item's main text in
 * bold and its hint in the secondary text colour, joined by one space. The icon and the text are
 * both reset on every bind, so a recycled view never keeps a previous item's content.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.TimeslotsDetailsLabelDoubleViewHolder
import com.zenberel.delivery.ui.timeslots.details.v.IconTextItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.getColorCompat

fun doubleLabelAdapterDelegate() = adapterDelegateViewBinding<IconTextItem, BaseListAdapter, TimeslotsDetailsLabelDoubleViewHolder>(
    viewBinding = { inflater, parent -> TimeslotsDetailsLabelDoubleViewHolder.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is IconTextItem },
    block = {
        bind {
            binding.iconView.setImageResource(item.iconResId)
            // The builder is copied into an immutable SpannedString. With main "10:00" and hint
            // "today" the result is "10:00 today", with bold over 0–5, colour over 6–11 and the
            // space unstyled.
            binding.mainView.text = SpannedString(SpannableStringBuilder().apply {
                // EXCLUSIVE_EXCLUSIVE keeps each span from growing onto text appended right after
                // it, so the bold stops before the space.
                append(item.main, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" ")
                // The hint colour is resolved from the row's context on each bind through
                // getColorCompat.
                append(
                    item.hint,
                    ForegroundColorSpan(context.getColorCompat(R.color.text_secondary)),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
        }
    },
    layoutInflater = { LayoutInflater.from(it.context) }
)
