/*
 * Gson-mapped shape of one courier contract as the server sends it, keyed by snake_case JSON
 * names. The nested types hold the start-point arrival details and the UI payloads, while route
 * points and orders are held as RoutePointDto and OrderDto lists. Monetary amounts and datetimes
 * stay as the raw strings from the JSON, with no parsing or conversion in these classes.
 */
package com.zenberel.delivery.model.contract.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class ContractDto(
    @SerializedName("time_slot_contract_id") val timeSlotContractId: Long? = null,
    @SerializedName("time_slot_id") val timeSlotId: Long? = null,
    @SerializedName("is_drop_off_required") val isDropOffRequired: Boolean = false,
    @SerializedName("started_datetime") val startedDatetime: String? = null,
    @SerializedName("courier_payment_amount") val payment: String? = null,
    @SerializedName("start_point") val startPoint: JsonElement,
    @SerializedName("finished_datetime") val finishedDatetime: String? = null,
    @SerializedName("finish_point") val finishPoint: JsonElement,
    @SerializedName("status") val status: String? = null,
    @SerializedName("route_points") val routePoints: List<RoutePointDto>? = null,
    @SerializedName("orders") val orders: List<OrderDto>? = null,
    @SerializedName("charge_abandon_fee_as_late") val chargeAbandonFeeAsLate: Boolean? = null,
    @SerializedName("is_contract_payment_composite") val isCompositePaymentEnabled: Boolean? = null,
    @SerializedName("base_guarantee_amount") val baseGuaranteeAmount: String? = null,
    @SerializedName("estimated_per_minute_guarantee_amount") val estimatedPerMinuteGuaranteeAmount: String? = null,
    @SerializedName("estimated_total_guarantee_amount") val estimatedTotalGuaranteeAmount: String? = null,
    @SerializedName("passed_per_minute_guarantee_amount") val passedPerMinuteGuaranteeAmount: String? = null,
    @SerializedName("contract_start_point_arrival_info") val startPointArrivalInfo: ArrivalInfo? = null,
    @SerializedName("ui_components") val components: UiComponents? = null
) {
    // Both payloads stay as raw JSON and are null when their key is absent.
    class UiComponents(
        @SerializedName("payout_distribution") val payoutDistribution: JsonElement? = null,
        @SerializedName("payment_details") val paymentDetails: JsonElement? = null
    )

    // Address and coordinates are separate nullable values, so a location may arrive only partly
    // filled.
    class ArrivalInfo(
        @SerializedName("address") val address: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null,
        @SerializedName("subway_line_color") val subwayLineColor: String? = null,
        @SerializedName("has_courier_returned") val hasCourierReturned: Boolean? = null,
        @SerializedName("expected_arrival_datetime") val expectedArrivalDatetime: String? = null
    )
}
