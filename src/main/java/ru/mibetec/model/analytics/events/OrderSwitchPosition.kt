package ru.mibetec.model.analytics.events

/**
 * What the order map shows, sent lower-cased as "orders" or "heatmap".
 */
enum class OrderSwitchPosition {
    ORDERS,
    HEATMAP,
}
