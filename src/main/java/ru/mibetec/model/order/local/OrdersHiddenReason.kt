/*
 * Maps server keys to hidden-reason constants, where some constants accept an alternate key.
 */
package ru.mibetec.model.order.local

enum class OrdersHiddenReason(vararg keys: String) {
    DISABLED_IN_REGION("disabled_in_region"),
    DISABLED_BY_TIMETABLE("disabled_by_timetable"),
    DISABLED_BY_OUTDATED_LOCATION("disabled_by_outdated_location", "courier_disabled_by_outdated_location"),
    COURIER_IS_NOT_WORKING("courier_is_not_working"),
    COURIER_ON_DEMAND_ENABLED("courier_on_demand_enabled"),
    COURIER_IS_TEMPORARILY_BANNED("courier_is_temporarily_banned", "courier_temporarily_banned"),
    COURIER_BALANCE_IS_BELOW_MINIMUM("courier_balance_is_below_minimum");

    private val keys = listOf(*keys)

    /**
     * Returns the first listed key, so DISABLED_BY_OUTDATED_LOCATION yields
     * "disabled_by_outdated_location" although both spellings parse to it.
     */
    val key: String
        get() = keys[0]

    companion object {
        @JvmStatic
        fun getReasonForKey(key: String?): OrdersHiddenReason? {
            return if (key == null) {
                null
            } else {
                // Returns the first constant with any key equal ignoring case, e.g.
                // "Courier_Temporarily_Banned" gives COURIER_IS_TEMPORARILY_BANNED; no match gives
                // null.
                values().find { reason -> reason.keys.any { it.equals(key, true) } }
            }
        }
    }
}
