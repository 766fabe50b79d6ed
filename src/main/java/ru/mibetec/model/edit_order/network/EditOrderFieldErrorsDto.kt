/*
 * Gson-mapped lists of server messages for one point's fields; a list stays null when its key is
 * absent from the JSON.
 */
package ru.mibetec.model.edit_order.network

import com.google.gson.annotations.SerializedName

class EditOrderFieldErrorsDto {
    @SerializedName("courier_start_datetime")
    val courierStartDatetimes: List<String>? = null
    @SerializedName("courier_finish_datetime")
    val courierFinishDatetimes: List<String>? = null
    @SerializedName("address")
    val addresses: List<String>? = null
    @SerializedName("contact_phone")
    val contactPhones: List<String>? = null
}
