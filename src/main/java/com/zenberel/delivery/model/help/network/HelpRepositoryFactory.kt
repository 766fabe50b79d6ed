/*
 * Builds the repository by creating the instructions API with the NEW_2_x API type and pairing it
 * with the given database.
 */
package com.zenberel.delivery.model.help.network

import app.data.room.resource.CoreDaoProvider
import com.zenberel.delivery.model.help.network.dto.HelpInstructionsApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class HelpRepositoryFactory {
    fun createHelpRepository(apiBuilder: ApiProvider, database: CoreDaoProvider): HelpRepository {
        return HelpRepositoryImpl(
            apiBuilder.createApi(HelpInstructionsApi::class.java, ApiType.NEW_2_x),
            database
        )
    }
}
