/*
 * Enumerates the courier's main screen options; parse matches names ignoring case.
 */
package ru.mibetec.model.courier.local.models

enum class MainScreen {
    ORDERS_ENABLED,
    TIMESLOTS;

    companion object {
        /**
         * Парсит MainScreen из строки
         */
        fun parse(value: String): MainScreen {
            values().forEach {
                if (it.name.equals(value, true)) return it
            }
            // Any unmatched value falls back to ORDERS_ENABLED.
            return ORDERS_ENABLED
        }
    }
}
