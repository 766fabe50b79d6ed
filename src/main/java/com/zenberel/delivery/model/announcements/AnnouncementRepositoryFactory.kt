/*
 * Builds the announcement repository from an API provider and a database provider, always
 * returning the one implementation.
 */
package com.zenberel.delivery.model.announcements

import app.data.room.resource.CoreDaoProvider
import ru.mibetec.base.model.network.ApiProvider

class AnnouncementRepositoryFactory {

    fun createAnnouncementRepository(apiBuilder: ApiProvider, database: CoreDaoProvider): AnnouncementRepository {
        return AnnouncementRepositoryImpl(apiBuilder, database)
    }
}
