/*
 * List-row model holding text, its color and a hint that defaults to empty.
 */
package com.zenberel.delivery.ui.orders.detail.items.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class ColoredTextItem(
    val text: String,
    val color: Int,
    val hint: String = ""
) : BaseListAdapter()
