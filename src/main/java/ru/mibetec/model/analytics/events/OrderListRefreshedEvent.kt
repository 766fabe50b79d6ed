/*
 * Reports "order_list_refreshed" using the same "type" and "user_working_status" keys as the
 * list-opened event.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderListRefreshedEvent(
    type: OrderEvents.OrderType,
    workingStatus: ProfileEvents.WorkingStatus,
    refreshType: OrderEvents.RefreshType,
) : Event("order_list_refreshed") {

    @AnalyticsField("type")
    val type = type

    @AnalyticsField("user_working_status")
    val userWorkingStatus = workingStatus

    /**
     * The only field the list-opened event lacks, taken from OrderEvents.RefreshType.
     */
    @AnalyticsField("refresh_type")
    val refreshType = refreshType
}
