/*
 * Creates the subsidies store and backs its selected flag with a private SharedPreferences file
 * named "subsidies", taken from the application instance.
 */
package com.zenberel.delivery.model.subsidies

import android.content.Context
import app.data.room.resource.CoreDaoProvider
import com.zenberel.delivery.DApplication
import ru.mibetec.base.model.network.ApiProvider

class SubsidiesRepositoryFactory {

    fun createSubsidiesRepository(apiBuilder: ApiProvider, database: CoreDaoProvider) : SubsidiesStore {
        val preferences = DApplication.getInstance().getSharedPreferences("subsidies", Context.MODE_PRIVATE)
        return SubsidiesRepository(apiBuilder, database, preferences)
    }
}
