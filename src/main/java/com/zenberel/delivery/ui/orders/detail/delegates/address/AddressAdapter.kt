/*
 * Combines six adapter delegates into one DelegateAdapter over BaseListAdapter items for address
 * details; only the client-contact delegate is given the phone selection callback passed to the
 * constructor.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.zenberel.delivery.ui.orders.detail.PhoneSelectionCallback
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.DelegateAdapter

class AddressAdapter(
    phoneNumberClickListener: PhoneSelectionCallback
) : DelegateAdapter<BaseListAdapter>(
    addressContactAdapterDelegate(),
    addressNotesAdapterDelegate(),
    createClientContactAdapterDelegate(phoneNumberClickListener),
    createIconTextAdapterDelegate(),
    createMeetingAdapterDelegate(),
    noticeAdapterDelegate()
)
