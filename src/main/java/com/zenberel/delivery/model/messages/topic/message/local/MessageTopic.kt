/*
 * Room row for one message topic, keyed by id and built from the network DTO whenever fetched
 * topics are saved.
 */
package com.zenberel.delivery.model.messages.topic.message.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenberel.delivery.model.messages.topics.api.MessageTopicDto

@Entity(tableName = "MessageTopic")
class MessageTopic(
    @field:PrimaryKey @field:ColumnInfo(name = "id") val id: Long,
    @field:ColumnInfo(name = "isOrderRelated") val isOrderRelated: Boolean,
    @field:ColumnInfo(name = "name") val name: String,
) {
    /**
     * Throws NullPointerException if the DTO lacks id, isOrderRelated or name, so one incomplete
     * topic stops the whole mapping.
     */
    constructor(dto: MessageTopicDto) : this(dto.id!!, dto.isOrderRelated!!, dto.name!!)
}
