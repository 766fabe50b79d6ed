/*
 * Builds the list delegate that shows NoteItem rows. Each bind copies the note's activated state
 * onto its container and puts the note text into the text view. It then turns phone numbers in
 * that text into tappable links.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsAddressAddressNotesBinding
import com.zenberel.delivery.ui.orders.detail.items.v.NoteItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter as BaseListAdapterItem
import ru.mibetec.base.utils.enableLinkMovement

fun addressNotesAdapterDelegate(): AdapterDelegate<List<BaseListAdapterItem>> = adapterDelegateViewBinding<NoteItem, BaseListAdapterItem, ItemOrderDetailsAddressAddressNotesBinding>(
    { viewInflater, parent ->
        ItemOrderDetailsAddressAddressNotesBinding.inflate(viewInflater, parent, false)
    },
    { item, _, _ -> item is NoteItem },
    block = {
        bind {
            binding.apply {
                clientNoteLayout.isActivated = item.activated
                clientNoteView.apply {
                    // Visibility is forced to VISIBLE on every bind, even when the note text is
                    // empty.
                    visibility = View.VISIBLE
                    text = item.note
                    enableLinkMovement()
                    // Links are added after the text is set, because addLinks scans the view's
                    // current text. Only phone numbers are linked, so web addresses and emails
                    // stay plain text.
                    androidx.core.text.util.LinkifyCompat.addLinks(this, Linkify.PHONE_NUMBERS)
                    tag = item.tag
                }
            }
        }
    },
    layoutInflater = { LayoutInflater.from(it.context) }
)
