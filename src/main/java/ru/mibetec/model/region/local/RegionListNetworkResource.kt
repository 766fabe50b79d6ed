/*
 * Cached network resource for the region list on top of the Room-backed base resource. Reads come
 * from the region table and fall back to a JSON list bundled in the app's raw resources when the
 * table is empty. Remote responses replace the whole table inside one transaction.
 */
package ru.mibetec.model.region.local

import app.lib.api.region.R
import app.region.network.RegionApi
import app.region.network.RegionDto
import app.data.room.resource.DaoProvider
import app.di.locale.TextReader
import com.google.gson.GsonBuilder
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class RegionListNetworkResource(
        private val api: RegionApi,
        private val database: DaoProvider,
        private val resources: TextReader
) : RoomNetworkResource<List<RegionDto>, List<Region>>(database, "single") {

    private val regionDao = database.getDao(RegionDao::class.java)
    /**
     * Hands the base resource a refresh period of one hour.
     */
    override fun getRefreshPeriod(): Period = Period.hours(1)

    // список делегаций из локальных ресурсов
    // (используется, если кэш пуст)
    private val cachedRegions: List<Region> by lazy {
        // Parsed once, on first use, from the bundled JSON; this list is only returned and is
        // never written to the database.
        val rawJson = resources.readText(R.raw.regions_backup)
        val listTypeToken = RegionListTypeToken().type
        val dtoList = GsonBuilder().create().fromJson<List<RegionDto>>(rawJson, listTypeToken)
        dtoList.map { Region(it) }
    }


    /**
     * An empty table yields the bundled list instead of nothing.
     */
    override fun loadFromDatabase() = regionDao.getAll().ifEmpty { cachedRegions }

    /**
     * A response without a region list fails with NullPointerException inside the mapping.
     */
    override fun fetchRemote() = api.queryRegions().map { response ->
        response.regions!!
    }

    override fun saveData(response: List<RegionDto>) {
        // Clearing first removes regions absent from the response, which REPLACE alone would keep;
        // the transaction keeps readers from seeing an empty table.
        database.runInTransaction {
            // удаляем все регионы
            regionDao.clear()

            // записываем новые регионы
            regionDao.insertAll(response.map { Region(it) })
        }
    }
}
