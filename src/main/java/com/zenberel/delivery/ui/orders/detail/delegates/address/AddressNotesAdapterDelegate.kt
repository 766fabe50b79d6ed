package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.view.LayoutInflater
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.b_2
import com.zenberel.delivery.binding.ItemOrderDetailsAddressAddressNotesBinding
import com.zenberel.delivery.ui.orders.detail.items.v.NoteItem
import e.c.a.c_2
import ru.mibetec.base.ui.adapter.BaseListAdapterItem
import ru.mibetec.base.utils.enableLinkMovement

/**
 * Row for a NoteItem, showing the note text with link movement enabled.
 */
fun addressNotesAdapterDelegate(): c_2<List<BaseListAdapterItem>> = b_2<NoteItem, BaseListAdapterItem, ItemOrderDetailsAddressAddressNotesBinding>(
    { viewInflater, parent ->
        ItemOrderDetailsAddressAddressNotesBinding.inflate(viewInflater, parent, false)
    },
    { item, _, _ -> item is NoteItem },
    {
        a {
            b().apply {
                // Set on every bind so a reused view takes this item's state.
                clientNoteLayout.isActivated = d().activated
                clientNoteView.apply {
                    // Forced visible on every bind, even for an empty note.
                    visibility = View.VISIBLE
                    text = d().note
                    enableLinkMovement()
                    c.g.i.h.b_2.c(this, 4)
                    tag = d().tag
                }
            }
        }
    },
    { LayoutInflater.from(it.context) }
)
