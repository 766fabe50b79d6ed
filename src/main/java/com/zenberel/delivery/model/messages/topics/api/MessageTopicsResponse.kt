/*
 * Holds the message_topics list on top of ErrorHolder; topics stays null when that key is missing.
 */
package com.zenberel.delivery.model.messages.topics.api

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class MessageTopicsResponse : ErrorHolder() {
    @SerializedName("message_topics") var topics: List<MessageTopicDto>? = null
}
