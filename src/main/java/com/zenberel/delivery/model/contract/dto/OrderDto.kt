/*
 * Gson-mapped order inside a contract, carrying contacts, notes, weight, payment and backpayment
 * details and requirement flags, all keyed by snake_case JSON names.
 */
package com.zenberel.delivery.model.contract.dto

import com.google.gson.annotations.SerializedName

data class OrderDto(
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("matter") val matter: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("backpayment_amount") val backpaymentAmount: String? = null,
    @SerializedName("when_start") val whenStart: String? = null,
    @SerializedName("dispatcher_phone") val dispatcherPhone: String? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
    @SerializedName("contact_phone") val contactPhone: String? = null,
    @SerializedName("contact_phone_alt") val contactPhoneAlt: String? = null,
    @SerializedName("require_loading") val requireLoading: Boolean = false,
    @SerializedName("note") val note: String? = null,
    @SerializedName("note_for_courier") val noteForCourier: String? = null,
    @SerializedName("note_for_order") val noteForOrder: String? = null,
    @SerializedName("total_weight_kg") val totalWeightKg: Int? = null,
    @SerializedName("total_weight_label") val totalWeightLabel: String? = null,
    @SerializedName("detail_currency_from_client") val detailCurrencyFromClient: String? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("backpayment_details") val backpaymentDetails: String? = null,
    @SerializedName("backpayment_complete") val backpaymentComplete: Boolean = false,
    @SerializedName("is_backpayment_photo_required") val isBackpaymentPhotoRequired: Boolean = false,
    @SerializedName("is_motobox_required") val isMotoboxRequired: Boolean = false,
    @SerializedName("intercepted_order") val interceptedOrder: OrderDto? = null
)
