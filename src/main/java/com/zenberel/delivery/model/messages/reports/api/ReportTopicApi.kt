/*
 * Retrofit interface that fetches report topics as a single Rx response.
 */
package com.zenberel.delivery.model.messages.reports.api

import io.reactivex.Single
import retrofit2.http.GET

interface ReportTopicApi {
    @GET("report-topics")
    fun queryReportTopics(): Single<ReportTopicsResponse>
}
