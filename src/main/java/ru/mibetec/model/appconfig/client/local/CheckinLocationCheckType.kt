package ru.mibetec.model.appconfig.client.local

/**
 * How a check-in checks the courier's location (the client config's "checkin_location_check_type"):
 * NONE takes the last known location as it is; OPTIONAL asks for a fresh one near the point and
 * falls back to the last known; REQUIRED refuses the check-in without a location near the point.
 */
enum class CheckinLocationCheckType(private val label: String) {
    NONE("none"),
    OPTIONAL("optional"),
    REQUIRED("required");

    companion object {
        /** OPTIONAL when the value is missing or unknown. */
        @JvmStatic
        fun fromLabel(label: String?): CheckinLocationCheckType =
            values().firstOrNull { it.label.equals(label, ignoreCase = true) } ?: OPTIONAL
    }
}
