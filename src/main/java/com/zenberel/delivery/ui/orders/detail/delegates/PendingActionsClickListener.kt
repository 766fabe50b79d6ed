/*
 * Handles clicks on a pending-actions row by asking the hosting context to start the retry photo
 * uploading queue; the holder's context must implement IStartRetryPhotoUploadingQueue, or the cast
 * throws ClassCastException.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.binding.PendingActionsViewHolderBinding
import com.zenberel.delivery.ui.orders.IStartRetryPhotoUploadingQueue
import com.zenberel.delivery.ui.orders.detail.items.PendingActionsItem

internal class PendingActionsClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<PendingActionsItem, PendingActionsViewHolderBinding>
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        (holder.context as IStartRetryPhotoUploadingQueue).startRetryPhotoUploadingQueue()
    }

}
