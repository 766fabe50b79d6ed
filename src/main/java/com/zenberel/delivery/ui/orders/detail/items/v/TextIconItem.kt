/*
 * List-row model pairing an icon resource id with text, an activated flag and tag.
 */
package com.zenberel.delivery.ui.orders.detail.items.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class TextIconItem(
    val iconResId: Int,
    val text: CharSequence,
    val activated: Boolean,
    val tag: String
) : BaseListAdapter()
