/*
 * Groups phone numbers with their texts for one list entry. @JvmField exposes each property to
 * Java as a plain field with no getter.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.adapter.BaseListAdapter

class PhoneNumbersItem(
    @JvmField val pid: String?,
    @JvmField val oid: String,
    @JvmField val main: String,
    @JvmField val hint: String?,
    @JvmField val numbers: List<PhoneNumber>
) : BaseListAdapter()
