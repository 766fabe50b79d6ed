/*
 * Builds the report-topic provider from an ApiProvider and a CoreDaoProvider, returning only the
 * interface.
 */
package com.zenberel.delivery.model.messages.topics

import app.data.room.resource.CoreDaoProvider
import ru.mibetec.base.model.network.ApiProvider

class ReportTopicListProviderFactory {
    fun create(apiBuilder: ApiProvider, database: CoreDaoProvider): ReportTopicListProvider =
            ReportTopicListProviderImpl(apiBuilder, database)
}
