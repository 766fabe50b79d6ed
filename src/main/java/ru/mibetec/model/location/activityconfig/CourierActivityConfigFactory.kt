/*
 * Builds the config source as a CourierActivityConfigRepository; each call also makes that new
 * repository the one getInstance() returns.
 */
package ru.mibetec.model.location.activityconfig

import app.data.room.resource.CoreDaoProvider
import ru.mibetec.base.model.network.ApiProvider

class CourierActivityConfigFactory {
    fun create(
        apiBuilder: ApiProvider,
        database: CoreDaoProvider
    ): CourierActivityConfigSource {
        return CourierActivityConfigRepository(apiBuilder, database)
    }
}
