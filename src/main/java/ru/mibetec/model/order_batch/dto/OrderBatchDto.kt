/*
 * Full batch record as Gson reads it from the single-batch and list replies: id, status, vehicle
 * type, pay, UI display pieces, address points, abandon terms and the raw orders JSON. Equality
 * and hashing walk every field, nesting into UiComponents and each AddressPointDto, so two parses
 * of the same payload compare equal.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.templates.remote.ApiTemplateDto
import ru.mibetec.base.model.templates.remote.DetailItemDto

class OrderBatchDto {
  @SerializedName("order_batch_id") val orderBatchId: Long? = null
  @SerializedName("status") val status: String? = null
  @SerializedName("vehicle_type_id") val vehicleTypeId: Int? = null
  /**
   * Pay and abandon fee stay as strings; no numeric parsing happens here.
   */
  @SerializedName("courier_payment_amount") val courierPaymentAmount: String? = null
  @SerializedName("ui_components") val uiComponents: UiComponents? = null
  @SerializedName("address_points") val addressPoints: List<AddressPointDto>? = null
  @SerializedName("order_batch_abandon_fee") val orderBatchAbandonFee: String? = null
  @SerializedName("order_batch_abandon_methods") val orderBatchAbandonMethods: List<String>? = null
  /**
   * Kept as an untyped Gson tree, so any orders shape parses without a model; equality compares
   * the JSON trees structurally.
   */
  @SerializedName("orders") val orders: com.google.gson.JsonElement? = null

  /**
   * Server-supplied display pieces, with equals and hashCode delegating to the template and detail
   * item types.
   */
  class UiComponents {
    @SerializedName("working_datetime_interval") val workingDatetimeInterval: ApiTemplateDto? = null
    @SerializedName("short_batch_details") val shortBatchDetails: List<DetailItemDto>? = null
    @SerializedName("full_batch_details") val fullBatchDetails: List<DetailItemDto>? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UiComponents) return false
      return workingDatetimeInterval == other.workingDatetimeInterval &&
        shortBatchDetails == other.shortBatchDetails &&
        fullBatchDetails == other.fullBatchDetails
    }

    override fun hashCode(): Int {
      var result = workingDatetimeInterval?.hashCode() ?: 0
      result = 31 * result + (shortBatchDetails?.hashCode() ?: 0)
      result = 31 * result + (fullBatchDetails?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Field-by-field comparison; uiComponents and addressPoints go through the nested equals
   * overrides, orders through JsonElement equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderBatchDto) return false

    if (orderBatchId != other.orderBatchId) return false
    if (status != other.status) return false
    if (vehicleTypeId != other.vehicleTypeId) return false
    if (courierPaymentAmount != other.courierPaymentAmount) return false
    if (uiComponents != other.uiComponents) return false
    if (addressPoints != other.addressPoints) return false
    if (orderBatchAbandonFee != other.orderBatchAbandonFee) return false
    if (orderBatchAbandonMethods != other.orderBatchAbandonMethods) return false
    if (orders != other.orders) return false

    return true
  }

  /**
   * Uses the same fields as equals, with 0 for null, so the two stay consistent; adding a field to
   * one needs the same change in the other.
   */
  override fun hashCode(): Int {
    var result = orderBatchId?.hashCode() ?: 0
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (vehicleTypeId?.hashCode() ?: 0)
    result = 31 * result + (courierPaymentAmount?.hashCode() ?: 0)
    result = 31 * result + (uiComponents?.hashCode() ?: 0)
    result = 31 * result + (addressPoints?.hashCode() ?: 0)
    result = 31 * result + (orderBatchAbandonFee?.hashCode() ?: 0)
    result = 31 * result + (orderBatchAbandonMethods?.hashCode() ?: 0)
    result = 31 * result + (orders?.hashCode() ?: 0)
    return result
  }

  /**
   * Labels shorten names (id, paymentAmount, components, abandonFee); nested values print through
   * their own toString.
   */
  override fun toString() = "OrderBatchDto(id=$orderBatchId, status=$status, vehicleTypeId=$vehicleTypeId, paymentAmount=$courierPaymentAmount, components=$uiComponents, addressPoints=$addressPoints, abandonFee=$orderBatchAbandonFee, abandonMethods=$orderBatchAbandonMethods, orders=$orders)"
}
