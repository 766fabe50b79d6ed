/*
 * Builds the delegate that draws a client contact row from a PhoneNumbersItem. Taps on the contact
 * are passed to the given PhoneSelectionCallback with that item's ids and numbers.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.binding.ClientViewHolderBinding
import com.zenberel.delivery.ui.orders.detail.PhoneSelectionCallback
import com.zenberel.delivery.ui.orders.detail.items.PhoneNumbersItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.mibetec.base.ui.adapter.BaseListAdapter

fun createClientAdapterDelegate(phoneNumberClickListener: PhoneSelectionCallback): AdapterDelegate<List<BaseListAdapter>> {
    return adapterDelegateViewBinding<PhoneNumbersItem, BaseListAdapter, ClientViewHolderBinding>(
            { inflater, parent -> ClientViewHolderBinding.inflate(inflater, parent, false) },
            { item, _, _ -> item is PhoneNumbersItem },
            block = {
                binding.contact.setOnClickListener {
                    // The item is read at click time, so it is the one currently bound to this
                    // reused holder, not the one bound when the listener was attached.
                    val item = item
                    phoneNumberClickListener.onPhoneSelected(item.oid, item.pid, item.numbers)
                }

                bind {
                    val item = item
                    // Only main and hint are shown, and numbers are used only by the click
                    // callback.
                    binding.contact.showContact(item.main, item.hint)
                }
            },
            layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}
