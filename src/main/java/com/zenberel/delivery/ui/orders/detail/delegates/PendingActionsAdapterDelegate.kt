/*
 * Builds an adapter delegate that renders PendingActionsItem rows. The binding is inflated without
 * attaching it to the parent, and one click listener is set on the root when the holder is
 * created. Each bind then copies the item's title, subtitle and retry flag into the views.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.PendingActionsViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.items.PendingActionsItem
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.setVisible

fun pendingActionsAdapterDelegate() =
    adapterDelegateViewBinding<PendingActionsItem, BaseListAdapter, PendingActionsViewHolderBinding>(
        viewBinding = { layoutInflater, parent ->
            PendingActionsViewHolderBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
        on = { item, _, _ -> item is PendingActionsItem },
        block = {
            binding.root.setOnClickListener(PendingActionsClickListener(this))
            bind {
                // Runs on every bind, so a recycled holder shows only the current item's texts and
                // retry state.
                binding.titleTextView.text = item.title
                binding.subtitleTextView.text = item.subtitle
                binding.retryView.setVisible(item.showRetry)
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }

    )
