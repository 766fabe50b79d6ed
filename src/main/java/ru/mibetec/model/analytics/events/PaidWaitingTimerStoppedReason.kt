package ru.mibetec.model.analytics.events

/**
 * Why the paid waiting timer stopped, sent lower-cased.
 */
enum class PaidWaitingTimerStoppedReason {
    GEOLOCATION_TURNED_OFF,
    LOCATION_LEFT,
}
