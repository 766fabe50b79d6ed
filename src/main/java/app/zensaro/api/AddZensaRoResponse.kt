/*
 * The submission reply, whose only field is a nullable early-check-in flag.
 */
package app.zensaro.api

import com.google.gson.annotations.SerializedName

data class AddZensaRoResponse(
    @SerializedName("is_too_early_checkin")
    var isTooEarlyCheckin: Boolean? = null
)
