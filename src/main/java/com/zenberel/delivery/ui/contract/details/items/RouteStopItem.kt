package com.zenberel.delivery.ui.contract.details.items

import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus
import com.zenberel.delivery.ui.contract.details.RouteDetailsAction

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Information about one stop
 */
class RouteStopItem(
    val stopNumber: Int,
    val executionStatus: ExecutionStatus,
    val badgeNumber: Int,
    val timeString: String,
    val comment: String?,
    val orderIdString: String,
    val courierId: Int?,
    val addressString: String,
    val urgent: Boolean,
    val done: Boolean,
    val action : RouteDetailsAction
) : BaseListAdapter()
