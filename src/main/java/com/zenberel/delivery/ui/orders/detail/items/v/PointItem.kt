/*
 * List-row model for a point: its id, name, activated and enabled flags, and tag.
 */
package com.zenberel.delivery.ui.orders.detail.items.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class PointItem(
    val pointId: String,
    val name: String,
    val activated: Boolean,
    val enabled: Boolean,
    val tag: String
) : BaseListAdapter()
