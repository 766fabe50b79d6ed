/*
 * List-row model wrapping a PhoneNumbersItem together with an activated flag and a string tag.
 */
package com.zenberel.delivery.ui.orders.detail.items.v

import com.zenberel.delivery.ui.orders.detail.items.PhoneNumbersItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

class ItemRow(
    val item: PhoneNumbersItem,
    val activated: Boolean,
    val tag: String
) : BaseListAdapter()
