/*
 * Caches the report topic list from ReportTopicApi in Room through the RoomNetworkResource base
 * class. fetchRemote unwraps the response's topics and treats a null list as empty. saveData
 * replaces the stored topics, and loadFromDatabase reads them back. A 15-minute refresh period is
 * handed to the base class.
 */
package com.zenberel.delivery.model.messages.topic.report.local

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.messages.reports.api.ReportTopicApi
import com.zenberel.delivery.model.messages.reports.api.ReportTopicDto
import com.zenberel.delivery.model.messages.reports.api.ReportTopicsResponse
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class ReportTopicListNetworkResource(
    private val api: ReportTopicApi,
    private val database: DaoProvider
) : RoomNetworkResource<List<ReportTopicDto>, List<ReportTopic>>(
    database = database,
    ownerId = "single"
) {

    // Private
    private val topicStore: ReportTopicStore = database.getDao(ReportTopicStore::class.java)
    private val refreshPeriod: Period = Period.minutes(15)

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun fetchRemote(): Single<List<ReportTopicDto>> {
        return api.queryReportTopics().map { extractTopics(it) }
    }

    override fun loadFromDatabase(): List<ReportTopic> {
        return topicStore.getTopics()
    }

    override fun saveData(response: List<ReportTopicDto>) {
        // Clear and save share one transaction; ReportTopic(it) throws when a DTO lacks an id or
        // name.
        database.runInTransaction {
            topicStore.clear()
            topicStore.saveTopics(response.map { ReportTopic(it) })
        }
    }

    private fun extractTopics(response: ReportTopicsResponse): List<ReportTopicDto> {
        return response.topics.orEmpty()
    }
}
