/*
 * Supplies the courier activity config through RoomNetworkResource: the remote response is stored
 * as the only row, reads come from the database, and the refresh period is 15 minutes.
 */
package ru.mibetec.model.location.config.local

import app.data.room.resource.DaoProvider

import io.reactivex.Single

import org.joda.time.Period

import ru.mibetec.base.model.base.RoomNetworkResource
import ru.mibetec.model.location.activityconfig.api.CourierActivityConfigApi
import ru.mibetec.model.location.activityconfig.api.CourierActivityConfigResponse

/** Fetches the courier activity config from the network and saves it into the database. */
class CourierActivityConfigNetworkResource(
        private val api: CourierActivityConfigApi,
        private val database: DaoProvider
) : RoomNetworkResource<CourierActivityConfigResponse, CourierActivityConfig>(database, "single") {

    private val configDao = database.getDao(CourierActivityConfigDao::class.java)

    override fun loadFromDatabase(): CourierActivityConfig {
        // An empty table yields a config filled with defaults, so this never returns null.
        return configDao.getConfig() ?: CourierActivityConfig()
    }

    override fun fetchRemote(): Single<CourierActivityConfigResponse> {
        return api.queryCourierActivityConfig()
    }

    /**
     * Clearing and inserting inside one transaction replaces the old row in a single step and
     * keeps at most one row.
     */
    override fun saveData(response: CourierActivityConfigResponse) = database.runInTransaction {
        configDao.clear()
        configDao.saveConfig(CourierActivityConfig(response.dto))
    }

    /** Sync the data every 15 minutes. */
    override fun getRefreshPeriod(): Period = Period.minutes(15)
}
