/*
 * Caches the government subsidy list locally. fetchRemote pulls DTOs from the API, saveData swaps
 * them into the DAO, and loadFromDatabase returns the stored copy. The refresh period of 15
 * minutes and a fixed update key are given to RoomNetworkResource.
 */
package com.zenberel.delivery.model.subsidies.local

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.subsidies2.GovernmentSubsidiesResponse
import com.zenberel.delivery.model.subsidies2.GovernmentSubsidyApi
import com.zenberel.delivery.model.subsidies2.GovernmentSubsidyDto
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class GovernmentSubsidyListNetworkResource(
    private val api: GovernmentSubsidyApi,
    private val database: DaoProvider
) : RoomNetworkResource<List<GovernmentSubsidyDto>, List<GovernmentSubsidy>>(database, RESOURCE_UPDATE_KEY) {

    private val subsidyDao = database.getDao(GovernmentSubsidyDao::class.java)

    private val cachePeriod = Period.minutes(15)

    override fun loadFromDatabase(): List<GovernmentSubsidy> {
        return subsidyDao.getAll()
    }

    override fun fetchRemote(): Single<List<GovernmentSubsidyDto>> {
        return api.queryGovernmentSubsidies().map(::extractSubsidies)
    }

    /**
     * Clearing and refilling happen inside one runInTransaction call. The mapping runs after
     * clear, so a DTO with a null id or title throws there.
     */
    override fun saveData(response: List<GovernmentSubsidyDto>) {
        database.runInTransaction {
            subsidyDao.clear()
            subsidyDao.replaceAll(response.map { GovernmentSubsidy(it) })
        }
    }

    override fun getRefreshPeriod(): Period = cachePeriod

    companion object {
        /**
         * One constant key, so the whole list shares a single update record.
         */
        private const val RESOURCE_UPDATE_KEY = "single"

        /**
         * A response with no subsidies list becomes an empty list, which leaves the table empty
         * after saveData.
         */
        private fun extractSubsidies(response: GovernmentSubsidiesResponse): List<GovernmentSubsidyDto> {
            return response.subsidies.orEmpty()
        }
    }
}
