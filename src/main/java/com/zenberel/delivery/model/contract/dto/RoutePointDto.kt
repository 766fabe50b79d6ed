/*
 * Gson-mapped stop on a contract's route, tying an address and subway station to an order id, an
 * execution status, and estimated arrival, late-arrival and visit times kept as strings.
 */
package com.zenberel.delivery.model.contract.dto

import com.google.gson.annotations.SerializedName

data class RoutePointDto(
    @SerializedName("point_id") val pointId: Int? = null,
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("subway_station_name") val subwayStationName: String? = null,
    @SerializedName("subway_station_color") val subwayStationColor: String? = null,
    @SerializedName("estimated_arrival_datetime") val estimatedArrivalDatetime: String? = null,
    @SerializedName("estimated_late_arrival_datetime") val estimatedLateArrivalDatetime: String? = null,
    @SerializedName("estimated_visited_datetime") val estimatedVisitedDatetime: String? = null,
    @SerializedName("execution_status") val executionStatus: String? = null,
    @SerializedName("route_sequence") private val routeSequence: Int? = null,
    @SerializedName("composite_guaranteed_payment_part_for_visit_amount") val compositePayAmount: String? = null
)
