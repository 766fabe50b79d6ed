/*
 * Holds where a return route starts and when the courier is expected there, built from the
 * contract DTO.
 */
package com.zenberel.delivery.model.contract.model.entity

import com.zenberel.delivery.model.contract.dto.ContractDto
import org.joda.time.DateTime
import ru.mibetec.base.model.location.GeoPoint

/**
 * Информация об исходной точке маршрута для пути возврата.
 */
data class StartPointArrivalInfo(
    val address: String,
    val point: GeoPoint,
    val color: String?,
    val hasCourierReturned: Boolean,
    val expectedArrivalDateTime: DateTime,
) {

    /**
     * Throws NullPointerException if address, latitude, longitude or expectedArrivalDatetime is
     * null; a missing return flag becomes false.
     */
    constructor(dto: ContractDto.ArrivalInfo) : this(
        address = dto.address!!,
        point = GeoPoint(dto.latitude!!, dto.longitude!!),
        color = dto.subwayLineColor,
        hasCourierReturned = dto.hasCourierReturned ?: false,
        expectedArrivalDateTime = DateTime(dto.expectedArrivalDatetime!!)
    )
}
