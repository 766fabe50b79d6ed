package ru.mibetec.model.analytics.events

class PermissionEvents {
    /**
     * The courier's answer to a permission request, sent lower-cased.
     */
    enum class Status {
        GRANTED,
        GRANTED_WHILE_USE,
        NOT_GRANTED,
    }
}
