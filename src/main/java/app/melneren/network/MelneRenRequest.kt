/*
 * JSON body posted to commit-checkin-failed-delivery, with each field written by Gson under its
 * snake_case name.
 */
package app.melneren.network

import com.google.gson.annotations.SerializedName

/**
 * Date-times and collection_amount are carried as preformatted strings rather than date or number
 * types.
 */
data class MelneRenRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("point_id") val pointId: String,
    @SerializedName("checkin_issue_id") val checkInIssueId: Int,
    @SerializedName("latitude") val lat: Double?,
    @SerializedName("longitude") val lon: Double?,
    @SerializedName("paid_wait_compensation_minutes") val paidWaitingCompensationMinutes: Int?,
    @SerializedName("checkin_datetime") val timestamp: String,
    @SerializedName("return_address") val returnAddress: String?,
    @SerializedName("return_start_datetime") val returnStartDateTime: String?,
    @SerializedName("return_finish_datetime") val returnFinishDateTime: String?,
    @SerializedName("collection_amount") val collectionAmount: String?,
)
