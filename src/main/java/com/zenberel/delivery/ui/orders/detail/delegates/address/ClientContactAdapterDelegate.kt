/*
 * Builds an adapter delegate that inflates the client-contact row for ItemRow entries, shows the
 * contact's main text and hint, and forwards a tap anywhere on the row to the phone selection
 * callback.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ItemOrderDetailsAddressClientContactBinding
import com.zenberel.delivery.ui.orders.detail.PhoneSelectionCallback
import com.zenberel.delivery.ui.orders.detail.items.v.ItemRow
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun createClientContactAdapterDelegate(
    phoneNumberClickListener: PhoneSelectionCallback,
) = adapterDelegateViewBinding<ItemRow, BaseListAdapter, ItemOrderDetailsAddressClientContactBinding>(
    { inflater, parent ->
        ItemOrderDetailsAddressClientContactBinding.inflate(
            inflater,
            parent,
            false
        )
    }
) {
    // The listener is attached once per created holder but reads item only when tapped, so it
    // reports the oid, pid and numbers of whichever row is bound at that moment.
    binding.root.setOnClickListener {
        with(item.item) {
            phoneNumberClickListener.onPhoneSelected(
                oid, pid, numbers
            )
        }
    }

    bind {
        binding.root.showContact(item.item.main, item.item.hint)
        binding.root.isActivated = item.activated
        binding.root.tag = item.tag
    }
}
