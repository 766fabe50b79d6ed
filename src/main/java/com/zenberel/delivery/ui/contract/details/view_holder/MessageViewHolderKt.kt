/*
 * Builds an adapter delegate that inflates a message row for each MessageItem, and on each bind
 * puts the item's message into the row's text view.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.RouteDetailsItemMessageBinding
import com.zenberel.delivery.ui.contract.details.items.MessageItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Adapter delegate for MessageItem
 */
fun messageAdapterDelegate() = adapterDelegateViewBinding<MessageItem, BaseListAdapter, RouteDetailsItemMessageBinding>(
    viewBinding = { layoutInflater, parent ->
        RouteDetailsItemMessageBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    },
    on = { item, _, _ -> item is MessageItem },
    block = {
        bind {
            // Set on each bind because rows are reused; the text replaces what the row showed
            // before.
            binding.message.text = item.message
        }
    }
)
