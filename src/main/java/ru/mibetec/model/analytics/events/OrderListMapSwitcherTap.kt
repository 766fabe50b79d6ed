/*
 * Records a list/map switcher tap, reporting the chosen OrderSwitchPosition under key position.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderListMapSwitcherTap(
    @AnalyticsField("position")
    val position: OrderSwitchPosition
) : Event("order_list_map_switcher_tap")
