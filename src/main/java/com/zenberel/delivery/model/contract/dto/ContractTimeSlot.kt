/*
 * Response body that pairs a contract with its time slot and the orders offered for manual
 * assignment, on top of the ResponseContainer base.
 */
package com.zenberel.delivery.model.contract.dto

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ResponseContainer

class ContractTimeSlot(
    @SerializedName("contract") val contract: ContractDto? = null,
    @SerializedName("time_slot") val timeSlot: TimeslotDto? = null,
    @SerializedName("orders_for_manual_assign") val manualAssignOrders: List<ManualAssignOrder> = emptyList()
) : ResponseContainer() {

    class ManualAssignOrder(
        @SerializedName("order_id") val orderId: Long? = null,
        @SerializedName("matter") val matter: String? = null,
        @SerializedName("points") val points: List<ManualAssignPoint>? = null
    ) {
        class ManualAssignPoint(
            @SerializedName("address") val address: String? = null,
            @SerializedName("client_order_id") val clientOrderId: String? = null
        )
    }
}
