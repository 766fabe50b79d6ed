/*
 * Room type converter that stores a hidden-orders reason as its constant name; reading matches
 * ignoring case, so "TEST" and "test" resolve alike, unknown names give null.
 */
package ru.mibetec.model.order_batch.converters

import androidx.room.TypeConverter
import ru.mibetec.model.order.local.OrdersHiddenReason

class OrdersHiddenReasonConverter {

    @TypeConverter
    fun reasonToString(reason: OrdersHiddenReason?): String? = reason?.name

    @TypeConverter
    fun reasonFromString(string: String?): OrdersHiddenReason? {
        if (string == null) return null
        return OrdersHiddenReason.values().find { it.name.equals(string, true) }
    }
}
