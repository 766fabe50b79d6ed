/*
 * Enum of order filter kinds, with a lookup that matches a constant name ignoring case and returns
 * null for a null or unknown name.
 */
package ru.mibetec.model.order_filter.local

enum class OrderFilterType {
    FILTER_BICYCLE_ORDERS,
    FILTER_BRANDED_BACKPACK,
    FILTER_BUYOUT_AMOUNT,
    FILTER_CAR_ORDERS,
    FILTER_MOTORBIKE_ORDERS,
    FILTER_THERMOBOX,
    FILTER_WALK_ORDERS,
    FILTER_WEIGHT;

    companion object {
        fun fromName(name: String?): OrderFilterType? {
            return values().find { it.name.equals(name, true) }
        }
    }
}
