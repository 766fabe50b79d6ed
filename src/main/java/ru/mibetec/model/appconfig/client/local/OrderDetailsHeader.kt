package ru.mibetec.model.appconfig.client.local

/**
 * Which title the order screen shows (the client config's "order_details_header"): the old one,
 * the new one, or both.
 */
enum class OrderDetailsHeader(private val label: String) {
    OLD("old"),
    NEW("new"),
    BOTH("both");

    val isOldHeaderDisplayed: Boolean
        get() = this != NEW

    val isNewHeaderDisplayed: Boolean
        get() = this != OLD

    companion object {
        /** The old header when the value is missing or unknown. */
        @JvmStatic
        fun fromLabel(label: String?): OrderDetailsHeader =
            values().firstOrNull { it.label.equals(label, ignoreCase = true) } ?: OLD
    }
}
