/*
 * Gson shape of one suggestion; every field is nullable, and the AddressSuggestion constructor
 * decides which nulls it accepts.
 */
package app.address.network

import com.google.gson.annotations.SerializedName

data class AddressSuggestionDto(
    @SerializedName("formatted_address")
    val fullAddress: String?,
    @SerializedName("street_level_address")
    val streetLevelAddress: String?,
    @SerializedName("city_level_address")
    val cityLevelAddress: String?,
    @SerializedName("latitude")
    val lat: Double?,
    @SerializedName("longitude")
    val lon: Double?,
)
