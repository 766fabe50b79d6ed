/*
 * Creates a view-binding delegate for RetryItem rows, where each row shows the item's text and a
 * button that runs the supplied callback.
 */
package com.zenberel.delivery.ui.adapters.items.retry

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.CommonViewHolderRetryBinding
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun retryAdapterDelegate(onRetryPressed: () -> Unit) =
    adapterDelegateViewBinding<RetryItem, BaseListAdapter, CommonViewHolderRetryBinding>(
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
        viewBinding = { inflater, parent ->
            CommonViewHolderRetryBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) {
        // This runs once per created view holder, not on every bind, and passes no item data, so
        // every retry row runs the same callback.
        binding.button.setOnClickListener {
            onRetryPressed()
        }

        bind {
            // This runs on every bind, so a recycled holder shows the current item's text.
            binding.message.text = item.text
        }
    }
