/*
 * Gson-mapped report topic; id and name stay null when absent from the JSON.
 */
package com.zenberel.delivery.model.messages.reports.api

import com.google.gson.annotations.SerializedName

data class ReportTopicDto(
    @SerializedName("report_topic_id") var id: Long?,
    @SerializedName("name") var name: String?,
)
