package com.zenberel.delivery.model.messages.topics.api

import io.reactivex.t
import retrofit2.y.f_2

interface MessageTopicApi {
    /**
     * The response wraps the list in "message_topics", which may be absent.
     */
    @f_2("message-topics")
    fun queryMessageTopics(): t<MessageTopicsResponse>
}
