/*
 * Gson shape of one check-in issue in the server's list; each field is nullable, so missing keys
 * stay null.
 */
package app.melneren.network

import com.google.gson.annotations.SerializedName

data class CheckinIssueDto(
    @SerializedName("checkin_issue_id")
    val id: Int?,
    @SerializedName("local_name")
    val name: String?,
    @SerializedName("delivery_failed_allowed_fields")
    val allowedFields: List<String>?,
)
