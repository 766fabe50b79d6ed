/*
 * Room type converter that stores an order batch status as its constant name; reading matches
 * names ignoring case and gives null for an unknown name.
 */
package ru.mibetec.model.order_batch.converters

import androidx.room.TypeConverter
import ru.mibetec.model.order_batch.local.OrderBatch

class OrderBatchStatusConverter {

    @TypeConverter
    fun statusToString(status: OrderBatch.Status?): String? = status?.name

    @TypeConverter
    fun statusFromString(string: String?): OrderBatch.Status? {
        if (string == null) return null
        return OrderBatch.Status.values().find { it.name.equals(string, true) }
    }
}
