/*
 * Converts a time-slot manual-assign DTO into a domain order whose required fields are non-null.
 * toOrder throws IllegalArgumentException naming the first required field that is null, and a
 * missing points list becomes an empty list.
 */
package com.zenberel.delivery.model.v0.manualassign.order

import com.zenberel.delivery.model.contract.dto.ContractTimeSlot

data class ManualAssignOrder(
    val id: Long,
    val matter: String,
    val points: List<Point>
) {
    companion object DtoMapper {

        fun toOrder(dto: ContractTimeSlot.ManualAssignOrder): ManualAssignOrder {
            return ManualAssignOrder(
                id = dto.orderId ?: throw field("id"),
                matter = dto.matter ?: throw field("matter"),
                points = dto.points?.map { toPoint(it) } ?: emptyList()
            )
        }

        /**
         * Only address is required, and clientOrderId stays nullable, so a point with no client
         * order id still converts.
         */
        private fun toPoint(point: ContractTimeSlot.ManualAssignOrder.ManualAssignPoint): ManualAssignOrder.Point {
            return ManualAssignOrder.Point(
                address = point.address ?: throw field("address"),
                clientOrderId = point.clientOrderId
            )
        }

        private fun field(name: String) = IllegalArgumentException("field '$name' is required")
    }

    data class Point(
        val address: String,
        val clientOrderId: String?
    )
}
