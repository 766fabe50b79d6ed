/*
 * Holds the report_topics list on top of ErrorHolder; topics stays null when that key is missing.
 */
package com.zenberel.delivery.model.messages.reports.api

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class ReportTopicsResponse : ErrorHolder() {
    @SerializedName("report_topics") var topics: List<ReportTopicDto>? = null
}
