/*
 * Room queries that read, bulk-insert and wipe the MessageTopic table.
 */
package com.zenberel.delivery.model.messages.topic.message.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface MessageTopicDao {

    @Query("SELECT * FROM MessageTopic")
    fun getAll(): List<MessageTopic>

    @Insert
    fun insertAll(list: List<MessageTopic>)

    @Query("DELETE FROM MessageTopic")
    fun clear()
}
