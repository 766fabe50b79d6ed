/*
 * Retrofit interface that fetches message topics as a single Rx response.
 */
package com.zenberel.delivery.model.messages.topics.api

import io.reactivex.Single
import retrofit2.http.GET

interface MessageTopicApi {
    @GET("message-topics")
    fun queryMessageTopics(): Single<MessageTopicsResponse>
}
