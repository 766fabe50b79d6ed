package ru.mibetec.model.analytics.events

class TimeslotEvents {
    /**
     * Sent lower-cased as "available" or "booked".
     */
    enum class Status {
        AVAILABLE,
        BOOKED,
    }

    /**
     * Whether a filter came from the saved settings or was just applied by the courier.
     */
    enum class FilterApplyReason {
        PRESAVED,
        MANUAL,
    }
}
