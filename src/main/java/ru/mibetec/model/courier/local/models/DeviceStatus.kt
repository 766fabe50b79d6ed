/*
 * Enumerates courier device statuses; parse matches names case-insensitively.
 */
package ru.mibetec.model.courier.local.models

enum class DeviceStatus {
    PENDING,
    APPROVED,
    DISABLED,
    NO_CONTACT,
    FRAUD;

    companion object {
        /**
         * Парсит DeviceStatus из строки
         */
        fun parse(key: String): DeviceStatus {
            values().forEach {
                if (it.name.equals(key, true)) return it
            }
            // Any unmatched key, such as "blocked", falls back to APPROVED.
            return APPROVED
        }
    }
}
