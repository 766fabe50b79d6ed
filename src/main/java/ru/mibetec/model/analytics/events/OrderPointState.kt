package ru.mibetec.model.analytics.events

/**
 * Where the courier is with an order point, sent lower-cased.
 */
enum class OrderPointState {
    NONE,
    NOT_STARTED,
    ARRIVED,
    DEPARTURED,
}
