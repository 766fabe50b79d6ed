package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The order's general details: cargo, notes, car and lifting needs, weight and the payment
 * instruction; diff marks what changed against the previous version of the order.
 */
data class GeneralDetailsItem(
    val cargoDescription: String?,
    val matterNote: String?,
    val note: String?,
    val requiresCar: Boolean,
    val requiresLifting: Boolean,
    val cargoWeight: String?,
    val orderId: String,
    val paymentInstruction: String?,
    val diff: GeneralDetailsDiff?
) : BaseListAdapter()
