/*
 * Converts one Order to and from bytes through Serializer; a null input gives null in both
 * directions.
 */
package ru.mibetec.model.order.local

import ru.mibetec.base.utils.Serializer

class OrderSerializer {
    fun serializeOrder(order: Order?): ByteArray? =
        order?.let { Serializer.serialize(it) }

    fun deserializeOrder(byteArray: ByteArray?): Order? =
        byteArray?.let { Serializer.deserialize(byteArray) as Order }
}
