/*
 * Kinds of urgent popup that can arrive in the popup_type extra.
 */
package com.zenberel.delivery.model.urgent_popup.local

enum class UrgentOrderPopupType {

    TAKE_ORDER,
    ACCEPT_ORDER;

    companion object {

        @JvmStatic
        fun fromString(s: String?): UrgentOrderPopupType? {
            // Names are compared ignoring case; a null or unknown string returns null.
            return values().find { it.name.equals(s, ignoreCase = true) }
        }
    }
}
