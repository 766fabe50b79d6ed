/*
 * Pairs an order type and its optional texts with a PrivateNoteDiff that tells whether the private
 * note changed.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.model.order.local.Order
import ru.mibetec.base.ui.adapter.BaseListAdapter

class OrderTypeItem(
    val orderType: Order.Type,
    val primaryText: String?,
    val secondaryText: String?,
    val privateNoteDiff: PrivateNoteDiff
) : BaseListAdapter()
