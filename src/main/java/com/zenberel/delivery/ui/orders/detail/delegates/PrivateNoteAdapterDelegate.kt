/*
 * Builds an adapter delegate for OrderTypeItem rows that shows a combined client note for active
 * and completed orders and hides it for other types. The plain primary text and the HTML secondary
 * text are joined with a newline, and phone numbers become links. Each bind then recolors the
 * container according to the item's privateNoteDiff. A long-click listener is attached once per
 * holder, when the holder is created.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.PrivateNoteViewHolderBinding
import com.zenberel.delivery.ui.ViewDimmer
import com.zenberel.delivery.ui.orders.detail.items.OrderTypeItem
import com.zenberel.delivery.ui.orders.detail.items.PrivateNoteDiff
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

fun privateNoteViewItemDelegate() =
    adapterDelegateViewBinding<OrderTypeItem, BaseListAdapter, PrivateNoteViewHolderBinding>(
        viewBinding = { layoutInflater, parent ->
            PrivateNoteViewHolderBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
        on = { adapterItem, _, _ -> adapterItem is OrderTypeItem },
        block = {
            binding.clientNotes.setOnLongClickListener(PrivateNoteLongClickListener(this))
            bind {
                val clientNoteData = item
                // Other order types take the else branch and hide the container, even if their
                // texts are set.
                if (clientNoteData.orderType == Order.Type.ACTIVE || clientNoteData.orderType == Order.Type.COMPLETED) {
                    var privateNotesConcatenated: CharSequence = ""

                    val privateNote = clientNoteData.primaryText
                    if (!TextUtils.isEmpty(privateNote)) {
                        privateNotesConcatenated =
                            TextUtils.concat(privateNotesConcatenated, privateNote)
                    }

                    val orderDataHtmlNote = clientNoteData.secondaryText
                    if (!TextUtils.isEmpty(orderDataHtmlNote)) {
                        // The newline is added only when a primary text came first, so a lone
                        // secondary note has no leading blank line; for example "Ring bell" and
                        // "<b>Gate 4</b>" give "Ring bell", a line break, then a bold "Gate 4".
                        if (privateNotesConcatenated.isNotEmpty()) {
                            privateNotesConcatenated =
                                TextUtils.concat(privateNotesConcatenated, "\n")
                        }

                        privateNotesConcatenated =
                            TextUtils.concat(privateNotesConcatenated, Html.fromHtml(orderDataHtmlNote))
                    }
                    if (privateNotesConcatenated.isNotEmpty()) {
                        binding.container.visibility = View.VISIBLE
                        binding.clientNotes.text = privateNotesConcatenated
                        // Scans the text already set on clientNotes and turns phone numbers into
                        // clickable links, so it must run after the text is assigned.
                        Linkify.addLinks(binding.clientNotes, Linkify.PHONE_NUMBERS)
                    } else {
                        binding.container.visibility = View.GONE
                    }
                } else {
                    binding.container.visibility = View.GONE
                }
                //highlight the note if the private note changed
                bindPrivateNote(binding, clientNoteData.privateNoteDiff)
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

private fun bindPrivateNote(binding: PrivateNoteViewHolderBinding, diffItem: PrivateNoteDiff) {
    updateNoteBackground(binding, diffItem)
}

/**
 * Both branches set the background, so a recycled holder never keeps the yellow from an earlier
 * item; this runs even when the container was hidden above.
 */
private fun updateNoteBackground(binding: PrivateNoteViewHolderBinding, diffItem: PrivateNoteDiff) {
    if (diffItem.isPrivateNoteChanged) {
        ViewDimmer.applyDimming(binding.container, false)
        ViewDimmer.applyBlackoutText(binding.container, true)
        binding.container.setBackgroundColor(
            binding.container.resources.getColor(
                R.color.yellow
            )
        )
    } else {
        ViewDimmer.applyBlackoutText(binding.container, false)
        binding.container.setBackgroundColor(Color.TRANSPARENT)
    }
}
