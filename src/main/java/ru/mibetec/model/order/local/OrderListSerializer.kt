package ru.mibetec.model.order.local

import ru.mibetec.base.utils.Serializer

class OrderListSerializer {
    // The list is copied into an ArrayList, which is Serializable
    fun serializeOrders(orders: List<Order>?): ByteArray? =
        orders?.let { Serializer.serialize(ArrayList(it)) }

    /**
     * The cast is unchecked, so element types are not verified at this point. Null input gives
     * null output.
     */
    @Suppress("UNCHECKED_CAST")
    fun deserializeOrders(byteArray: ByteArray?): List<Order>? =
        byteArray?.let { Serializer.deserialize(it) as List<Order> }
}
