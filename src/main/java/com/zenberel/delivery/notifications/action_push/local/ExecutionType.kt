/*
 * Lists when a push action runs, each with a text label.
 */
package com.zenberel.delivery.notifications.action_push.local

enum class ExecutionType(val label: String) {
    AFTER_TAP("after_tap"),
    IMMEDIATELY("immediately");

    companion object {
        /**
         * Compares labels ignoring case, so "AFTER_TAP" also finds AFTER_TAP; an unknown label
         * gives null.
         */
        fun fromLabel(label: String): ExecutionType? {
            return ExecutionType.values().find {
                it.label.equals(label, ignoreCase = true)
            }
        }
    }
}
