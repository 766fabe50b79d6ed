/*
 * Holds a single height value, heightDp, for a spacing list entry.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

data class SpaceItem(val heightDp: Int) : BaseListAdapter()
