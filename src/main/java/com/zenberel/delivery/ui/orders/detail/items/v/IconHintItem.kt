/*
 * List-row model pairing icon and hint resource ids with an activated flag.
 */
package com.zenberel.delivery.ui.orders.detail.items.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class IconHintItem(
    val iconResId: Int,
    val hintResId: Int,
    val activated: Boolean
) : BaseListAdapter() {
}
