package ru.mibetec.model.analytics.events

class ProfileEvents {
    /**
     * Sent lower-cased as "working" or "offline".
     */
    enum class WorkingStatus {
        WORKING,
        OFFLINE,
    }
}
