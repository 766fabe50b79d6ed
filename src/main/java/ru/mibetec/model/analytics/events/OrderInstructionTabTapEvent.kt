/*
 * Has the same shape as the information-tab event but reports "order_instruction_tab_tap": the
 * order id, plus the OrderType under "status".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsField

class OrderInstructionTabTapEvent(orderId: String, type: OrderEvents.OrderType) : Event("order_instruction_tab_tap") {
    @AnalyticsField("order_id")
    val orderId = orderId

    @AnalyticsField("status")
    val status = type
}
