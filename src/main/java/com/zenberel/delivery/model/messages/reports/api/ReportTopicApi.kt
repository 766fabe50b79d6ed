package com.zenberel.delivery.model.messages.reports.api

import io.reactivex.t
import retrofit2.y.f_2

interface ReportTopicApi {
    /**
     * The response wraps the list in "report_topics", which may be absent.
     */
    @f_2("report-topics")
    fun queryReportTopics(): t<ReportTopicsResponse>
}
