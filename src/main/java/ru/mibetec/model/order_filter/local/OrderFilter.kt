/*
 * Local model of an order filter built from its network DTO. Its secondary constructor throws
 * NullPointerException if the id, local name or applied flag is missing, or if the type name is
 * missing or unknown; a missing value stays null.
 */
package ru.mibetec.model.order_filter.local

import app.network.di.filter.OrderFilterDto
import java.math.BigDecimal

data class OrderFilter(
        val id: Int,
        val type: OrderFilterType,
        val name: String,
        val isApplied: Boolean,
        val value: BigDecimal?
) {

    constructor(dto: OrderFilterDto): this(
            id = dto.orderFilterId!!,
            type = OrderFilterType.fromName(dto.type)!!,
            name = dto.localName!!,
            isApplied = dto.applied!!,
            value = dto.value?.let { BigDecimal(it) }
    )

}
