/*
 * Builds an AttributionManager from an API made by ApiProvider, a private "attribution"
 * preferences file and the DAO provider of an "attribution.db" database, with all of them taken
 * from the application context.
 */
package app.attribution

import android.content.Context
import app.attribution.api.AttributionApi
import app.core.BaseApplication
import app.data.room.provider.Clock
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.attribution.local.AttributionDatabase

class AttributionModule {

    /**
     * Each call creates a new manager, and each manager's constructor schedules its own startup
     * check.
     */
    fun createTracker(
        builder: ApiProvider,
        clock: Clock
    ): AttributionTracker {

        return AttributionManager(
            api = builder.createApi(
                apiType = ApiType.NEW_2_x,
                api = AttributionApi::class.java,
                tag = "AttributionApi"
            ),
            clock = clock,
            preferences = BaseApplication.appContext.getSharedPreferences("attribution", Context.MODE_PRIVATE),
            database = AttributionDatabase.create(
                BaseApplication.appContext,
                "attribution.db"
            ).wrapper
        )
    }
}
