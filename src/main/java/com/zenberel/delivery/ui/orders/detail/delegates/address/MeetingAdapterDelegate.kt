/*
 * Builds an adapter delegate for IconHintItem entries that inflates the meeting row and fills its
 * icon and hint from resource ids, with no click handling attached.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsAddressMeetingBinding
import com.zenberel.delivery.ui.orders.detail.items.v.IconHintItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun createMeetingAdapterDelegate() =
    adapterDelegateViewBinding<IconHintItem, BaseListAdapter, ItemOrderDetailsAddressMeetingBinding>(
        { inflater, parent ->
            ItemOrderDetailsAddressMeetingBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) {
        bind {
            binding.root.isActivated = item.activated
            binding.meetingTypeIcon.setImageResource(item.iconResId)
            // The Int overload of setText loads a string resource, so hintResId must be a valid
            // string id or the lookup throws.
            binding.meetingTypeHint.setText(item.hintResId)
        }
    }
