/*
 * Lists the screens a push can open, each tied to its text label.
 */
package com.zenberel.delivery.notifications.action_push.local

enum class ScreenType(val label: String) {
    COURIER_LATE_POPUP("courier_late_popup"),
    /**
     * The label differs from the constant name here.
     */
    FIRST_ASSIGNED_ORDER("courier_first_assign_popup"),
    CONTRACT_AVAILABILITY("contract_availability_popup");

    companion object {
        /**
         * Matches labels ignoring case; an unknown label gives null.
         */
        fun fromLabel(label: String): ScreenType? {
            return ScreenType.values().find {
                it.label.equals(label, ignoreCase = true)
            }
        }
    }
}
