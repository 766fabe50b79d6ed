/*
 * Body of the checkin-issues reply, extending ErrorHolder; checkinIssues stays null if the key is
 * absent.
 */
package app.melneren.network

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class CheckinIssuesResponse : ErrorHolder() {
    @SerializedName("checkin_issues")
    val checkinIssues: List<CheckinIssueDto>? = null
}
