package ru.mibetec.model.order.local

/**
 * A way the backend lets the courier abandon an order (the order's "order_abandon_methods").
 * AUTO abandons with a fee, AUTO_FEE_FREE without one.
 */
enum class OrderAbandonMethod(private val value: String) {
    AUTO("auto"),
    AUTO_FEE_FREE("auto_fee_free"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(value: String?): OrderAbandonMethod =
            values().firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN
    }
}
