/*
 * Reports "order_list_opened" with the list's OrderEvents order type and the ProfileEvents working
 * status under "user_working_status".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderListOpenedEvent(type: OrderEvents.OrderType, workingStatus: ProfileEvents.WorkingStatus) :
    Event("order_list_opened") {

    @AnalyticsField("type")
    val type = type

    @AnalyticsField("user_working_status")
    val userWorkingStatus = workingStatus
}
