/*
 * Creates the Retrofit API for message topics and wraps it, together with the database, in one
 * MessageTopicListNetworkResource per provider.
 */
package com.zenberel.delivery.model.messages.topics

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.messages.topics.api.MessageTopicApi
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicListNetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class MessageTopicListProviderImpl(
    apiBuilder: ApiProvider,
    database: DaoProvider,
) : MessageTopicListProvider {
    /**
     * Must be declared before resource, because property initializers run in order and the
     * resource needs this api.
     */
    private val api = apiBuilder.createApi(MessageTopicApi::class.java, ApiType.NEW_2_x)
    override val resource = MessageTopicListNetworkResource(api, database)
}
