package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.OrderAbandonState

/**
 * The order's abandon row: its abandon state, offered as the action when the row is pressed.
 */
data class AbandonItem(val orderActions: OrderAbandonState) : BaseListAdapter()
