/*
 * Ranks how strongly a push action should be handled, each rank with a text label.
 */
package com.zenberel.delivery.notifications.action_push.local

enum class ProcessingPriority(val label: String) {
    DEFAULT("default"),
    PREFERRED("preferred"),
    FORCE("force");

    companion object {
        /**
         * Matches labels ignoring case; an unknown label gives null.
         */
        fun fromLabel(label: String): ProcessingPriority? {
            return ProcessingPriority.values().find {
                it.label.equals(label, ignoreCase = true)
            }
        }
    }
}
