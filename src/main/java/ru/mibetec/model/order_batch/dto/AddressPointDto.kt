/*
 * One stop of a batch as Gson reads it: address, status, coordinates and metro details, all kept
 * as raw nullable strings. Value equality and hashing cover all nine fields, so two points parsed
 * from the same JSON compare equal and behave alike as hash keys.
 */
package ru.mibetec.model.order_batch.dto

import com.google.gson.annotations.SerializedName

class AddressPointDto {
  @SerializedName("address") val address: String? = null
  @SerializedName("status") val status: String? = null
  @SerializedName("latitude") val latitude: String? = null
  @SerializedName("longitude") val longitude: String? = null
  @SerializedName("subway_line_type") val subwayLineType: String? = null
  @SerializedName("subway_line_color") val subwayLineColor: String? = null
  @SerializedName("subway_station_name") val subwayStationName: String? = null
  @SerializedName("courier_start_datetime") val courierStartDatetime: String? = null
  @SerializedName("point_ids") val pointIds: List<String>? = null

  /**
   * Compares every field, including pointIds by list equality, so the order of ids matters.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddressPointDto) return false

    if (address != other.address) return false
    if (status != other.status) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false
    if (subwayLineType != other.subwayLineType) return false
    if (subwayLineColor != other.subwayLineColor) return false
    if (subwayStationName != other.subwayStationName) return false
    if (courierStartDatetime != other.courierStartDatetime) return false
    if (pointIds != other.pointIds) return false

    return true
  }

  /**
   * A 31-multiplier fold over the same nine fields that equals uses, with 0 for null; for example,
   * if only address is set, the result is address.hashCode() times 31^8, wrapped on Int overflow.
   */
  override fun hashCode(): Int {
    var result = address?.hashCode() ?: 0
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (latitude?.hashCode() ?: 0)
    result = 31 * result + (longitude?.hashCode() ?: 0)
    result = 31 * result + (subwayLineType?.hashCode() ?: 0)
    result = 31 * result + (subwayLineColor?.hashCode() ?: 0)
    result = 31 * result + (subwayStationName?.hashCode() ?: 0)
    result = 31 * result + (courierStartDatetime?.hashCode() ?: 0)
    result = 31 * result + (pointIds?.hashCode() ?: 0)
    return result
  }

  /**
   * Labels differ from property names (trainStationType for subwayLineType, subwayStationColor for
   * subwayLineColor, time for courierStartDatetime, addressIds for pointIds), so search logs by
   * these labels.
   */
  override fun toString() = "AddressPointDto(address=$address, status=$status, latitude=$latitude, longitude=$longitude, trainStationType=$subwayLineType, subwayStationColor=$subwayLineColor, subwayStationName=$subwayStationName, time=$courierStartDatetime, addressIds=$pointIds)"
}
