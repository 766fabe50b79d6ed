/*
 * Builds the list delegate that draws a back-payment row of the order details from a
 * BackPaymentViewItem. The setup block runs once per created view holder and wires up the photo
 * button and the way the details text is copied. The bind block runs on every rebinding. It resets
 * visibility from the item's fields and finally calls highlightBackPaymentFields with the item's
 * change set.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.content.Context
import android.os.Build
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import br.delivery.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsBackPaymentBinding
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.ViewDimmer
import com.zenberel.delivery.ui.orders.OrderActionsView
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.detail.items.BackPaymentChangeSet
import com.zenberel.delivery.ui.orders.detail.items.BackPaymentViewItem
import com.zenberel.utils.ContextGuard
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.getColorCompat

fun createBackPaymentAdapterDelegate(): AdapterDelegate<List<BaseListAdapter>> {
    return adapterDelegateViewBinding<BackPaymentViewItem, BaseListAdapter, ItemOrderDetailsBackPaymentBinding>(
            { inflater, parent -> ItemOrderDetailsBackPaymentBinding.inflate(inflater, parent, false) },
            { item, _, _ -> item is BackPaymentViewItem },
            block = {
                binding.takePhotoButton.setOnClickListener {
                    // A click calls retryLoad on the context cast to OrderActionsView, wrapped in
                    // a ContextGuard check against OrderDetailsActivity.
                    ContextGuard.runIfInstance(context, OrderDetailsActivity::class.java) {
                        (context as OrderActionsView).retryLoad()
                    }
                }

                // On API 23 text selection is replaced by copying the text on long click
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) { 
                    binding.detailsBody.setTextIsSelectable(true)
                } else { 
                    // The whole current text of detailsBody is copied rather than a selection, and
                    // a short toast confirms it.
                    binding.detailsBody.setOnLongClickListener {
                        val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.text = binding.detailsBody.text
                        Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
                        // Returning true consumes the long click.
                        true
                    }
                }

                bind {
                    // Expansion and check state are set from the item on every bind, so a recycled
                    // row keeps nothing from its previous item.
                    binding.container.isExpanded = item.expanded
                    binding.header.setCheckState(item.state)

                    binding.amount.text = item.transfer

                    // Null details hides both title and body. Otherwise both are made visible
                    // again, because a recycled row may have hidden them.
                    if (item.details == null) {
                        binding.detailsTitle.visibility = View.GONE
                        binding.detailsBody.visibility = View.GONE
                    } else {
                        binding.detailsBody.text = item.details
                        binding.detailsTitle.visibility = View.VISIBLE
                        binding.detailsBody.visibility = View.VISIBLE
                    }

                    // Both views are hidden first so a rebound row does not keep them, and the
                    // branches below switch back on at most one.
                    binding.photoNote.visibility = View.GONE
                    binding.takePhotoButton.visibility = View.GONE

                    // Only a logged-in user sees either view. A pending action wins: pending and
                    // not completed shows the note, while completed with nothing pending shows
                    // neither.
                    if (AuthorizationManager.getInstance().isLoggedIn) {
                        if (item.isHasPendingAction) {
                            binding.photoNote.visibility = View.VISIBLE
                            binding.photoNote.setText(R.string.backpayment_photo_waiting_for_upload)
                        } else if (!item.completed) {
                            binding.takePhotoButton.visibility = View.VISIBLE
                        }
                    }

                    // highlighted BackPayment diff
                    highlightBackPaymentFields(binding, item.diff)
                }
            },
            layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

/**
 * Each field sets both its background and its blackout in both branches, so a recycled row loses
 * an earlier highlight. Amount follows isBackPaymentChanged and details follows
 * isBackPaymentDetailsChanged, independently.
 */
private fun highlightBackPaymentFields(binding: ItemOrderDetailsBackPaymentBinding, changeSet: BackPaymentChangeSet) {
    val ctx = binding.root.context
    val backgroundColor = ctx.getColorCompat(R.color.yellow)

    if (changeSet.isBackPaymentChanged) {
        ViewDimmer.applyBlackoutText(binding.amount, true)
        binding.amount.setBackgroundColor(backgroundColor)
    } else {
        ViewDimmer.applyBlackoutText(binding.amount, false)
        binding.amount.background = null
    }
    if (changeSet.isBackPaymentDetailsChanged) {
        ViewDimmer.applyBlackoutText(binding.detailsBody, true)
        binding.detailsBody.setBackgroundColor(backgroundColor)
    } else {
        ViewDimmer.applyBlackoutText(binding.detailsBody, false)
        binding.detailsBody.background = null
    }
}
