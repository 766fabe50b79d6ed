package ru.mibetec.model.order.local

/**
 * Why an order list is refreshed; label is sent to the server as the "request_reason" value.
 */
enum class OrdersUpdateContext(val label: String) {
    AUTO_BY_INTERVAL("auto_by_interval"),
    AUTO_BY_PUSH("auto_by_push"),
    AUTO_BY_UI("auto_by_ui"),
    MANUAL_BY_COURIER("manual_by_courier"),
    MANUAL_FROM_MAP("manual_from_map")
}
