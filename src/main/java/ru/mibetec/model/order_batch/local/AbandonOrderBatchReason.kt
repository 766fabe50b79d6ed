/*
 * Holds an abandon reason as an id and a display name taken from a transfer object, and compares
 * reasons by value over both fields.
 */
package ru.mibetec.model.order_batch.local

import ru.mibetec.model.order_batch.dto.AbandonReason2

class AbandonOrderBatchReason(
    val id: Long,
    val name: String
) {
    /**
     * Throws NullPointerException if the transfer object lacks reasonId or name, so a reason is
     * never built with a missing field.
     */
    constructor(dto: AbandonReason2) : this(dto.reasonId!!, dto.name!!)

    override fun toString(): String {
        return "AbandonOrderBatchReason(id=$id, name=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbandonOrderBatchReason) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
