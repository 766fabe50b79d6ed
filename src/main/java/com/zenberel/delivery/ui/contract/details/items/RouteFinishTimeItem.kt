package com.zenberel.delivery.ui.contract.details.items

import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * Время через которое будет завершен маршрут
 */
class RouteFinishTimeItem(val routeFinishTime: String) : BaseListAdapter()
