package ru.mibetec.model.order.local

/**
 * How close an order is to the moment it may be abandoned: shown as an icon and a plate on the order.
 */
enum class OrderAbandonStatus {
    NORMAL,
    WARNING,
    CRITICAL
}
