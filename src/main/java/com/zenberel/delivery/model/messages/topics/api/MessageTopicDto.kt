/*
 * Gson-mapped message topic; every field stays null when its key is absent from the JSON.
 */
package com.zenberel.delivery.model.messages.topics.api

import com.google.gson.annotations.SerializedName

data class MessageTopicDto(
    @SerializedName("topic_id") var id: Long?,
    @SerializedName("is_order_related") var isOrderRelated: Boolean?,
    @SerializedName("name") var name: String?,
)
