/*
 * Names the kinds of push action, each tied to a text label.
 */
package com.zenberel.delivery.notifications.action_push.local

enum class ActionType(val label: String) {
    SCREEN_TYPE("screen_type");

    companion object {
        /**
         * Matches labels ignoring case; an unknown label gives null.
         */
        fun fromLabel(label: String): ActionType? {
            return ActionType.values().find {
                it.label.equals(label, ignoreCase = true)
            }
        }
    }
}
