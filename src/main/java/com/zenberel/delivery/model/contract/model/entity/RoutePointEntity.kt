/*
 * Room table for route points, one row per point_id, whose parent_id is a foreign key to an order
 * row. The Factory converts a RoutePointDto by parsing date strings with Joda DateTime, status
 * text with ExecutionStatus.fromString and the pay amount as a BigDecimal. It leaves parent_id
 * null for the caller to fill.
 */
package com.zenberel.delivery.model.contract.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.zenberel.delivery.model.contract.dto.RoutePointDto
import org.joda.time.DateTime
import java.math.BigDecimal

/**
 * With the default NO_ACTION key, a non-null parent_id must match an existing order_id, and that
 * order cannot be deleted while points still refer to it.
 */
@Entity(
    primaryKeys = ["point_id"],
    foreignKeys = [
        ForeignKey(
            entity = OrderEntity::class,
            parentColumns = ["order_id"],
            childColumns = ["parent_id"]
        ),
    ],
    indices = [
        Index(value = ["parent_id"]),
    ],
)
data class RoutePointEntity(
    @ColumnInfo(name = "point_id")
    val pointId: Int,
    @ColumnInfo(name = "order_id")
    val orderId: Int,
    @ColumnInfo(name = "parent_id")
    var parentId: Int? = null,
    val address: String?,
    @ColumnInfo(name = "subway_station_name")
    val subwayStationName: String?,
    @ColumnInfo(name = "subway_station_color")
    val subwayStationColor: String?,
    @ColumnInfo(name = "estimated_arrival_datetime")
    val estimatedArrivalDatetime: DateTime?,
    @ColumnInfo(name = "estimated_late_arrival_datetime")
    val estimatedLateArrivalDatetime: DateTime?,
    @ColumnInfo(name = "estimated_visited_datetime")
    val estimatedVisitedDatetime: DateTime?,
    @ColumnInfo(name = "execution_status")
    val executionStatus: ExecutionStatus?,
    @ColumnInfo(name = "composite_pay_amount")
    val compositePayAmount: BigDecimal,
) {
    companion object Factory {
        /**
         * Throws NullPointerException when pointId or orderId is missing. Unreadable date text
         * makes DateTime.parse throw, and non-numeric amount text makes BigDecimal throw
         * NumberFormatException. A missing amount becomes zero: null gives 0, while "150.50" gives
         * 150.50.
         */
        fun create(pointDto: RoutePointDto): RoutePointEntity {
            return RoutePointEntity(
                pointId = pointDto.pointId!!,
                orderId = pointDto.orderId!!,
                address = pointDto.address,
                subwayStationName = pointDto.subwayStationName,
                subwayStationColor = pointDto.subwayStationColor,
                estimatedArrivalDatetime = pointDto.estimatedArrivalDatetime?.let { DateTime.parse(it) },
                estimatedLateArrivalDatetime = pointDto.estimatedLateArrivalDatetime?.let { DateTime.parse(it) },
                estimatedVisitedDatetime = pointDto.estimatedVisitedDatetime?.let { DateTime.parse(it) },
                executionStatus = pointDto.executionStatus?.let { ExecutionStatus.fromString(it) },
                compositePayAmount = pointDto.compositePayAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO,
            )
        }
    }
}
