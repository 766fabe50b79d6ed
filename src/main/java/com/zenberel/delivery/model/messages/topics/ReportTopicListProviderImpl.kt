/*
 * Creates the Retrofit API for report topics and wraps it, together with the database, in one
 * ReportTopicListNetworkResource per provider.
 */
package com.zenberel.delivery.model.messages.topics

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.messages.reports.api.ReportTopicApi
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicListNetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class ReportTopicListProviderImpl(
    apiBuilder: ApiProvider,
    database: DaoProvider,
) : ReportTopicListProvider {
    /**
     * Must be declared before resource, because property initializers run in order and the
     * resource needs this api.
     */
    private val api = apiBuilder.createApi(ReportTopicApi::class.java, ApiType.NEW_2_x)
    override val resource = ReportTopicListNetworkResource(api, database)
}
