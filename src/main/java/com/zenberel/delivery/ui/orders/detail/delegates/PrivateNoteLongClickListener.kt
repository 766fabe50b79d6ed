/*
 * Handles a long click on the client note view by turning on its cursor and returning false, so
 * the long click is not consumed and the view's default long-press handling still runs.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.PrivateNoteViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.items.OrderTypeItem

internal class PrivateNoteLongClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<OrderTypeItem, PrivateNoteViewHolderBinding>
) :
    View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        holder.binding.clientNotes.isCursorVisible = true
        return false
    }
}
