/*
 * Caches message topics in Room and refreshes them from the network by filling in the
 * RoomNetworkResource hooks. fetchRemote returns DTOs, saveData turns them into MessageTopic rows
 * that replace the table, and loadFromDatabase reads those rows back. A 15-minute refresh period
 * is supplied through getRefreshPeriod.
 */
package com.zenberel.delivery.model.messages.topic.message.local

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.messages.topics.api.MessageTopicApi
import com.zenberel.delivery.model.messages.topics.api.MessageTopicDto
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class MessageTopicListNetworkResource(
    private val api: MessageTopicApi,
    private val database: DaoProvider,
) : RoomNetworkResource<List<MessageTopicDto>, List<MessageTopic>>(database, "single") {

    private val dao = database.getDao(MessageTopicDao::class.java)

    /**
     * Built once, so every getRefreshPeriod call returns the same Period.
     */
    private val refreshPeriod: Period = Period.minutes(15)

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun loadFromDatabase(): List<MessageTopic> = dao.getAll()

    /**
     * Emits response.topics, which is null when message_topics is missing; RxJava map turns a null
     * result into an error.
     */
    override fun fetchRemote(): Single<List<MessageTopicDto>> =
            api.queryMessageTopics().map { response -> response.topics }

    // Replaces all stored topics with the fetched ones in a single transaction
    override fun saveData(response: List<MessageTopicDto>) = database.runInTransaction {
        // Clearing first keeps insertAll from failing on ids that are already stored.
        dao.clear()
        dao.insertAll(response.map(::MessageTopic))
    }
}
