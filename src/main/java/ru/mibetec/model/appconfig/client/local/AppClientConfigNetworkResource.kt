/*
 * Provides the client-side AppConfig for the given country. A fetch from the API replaces all
 * stored entries in one transaction, and reads build the AppConfig from the stored rows. When the
 * table is empty, entries bundled in a raw JSON resource are used instead. The refresh period is
 * 15 minutes.
 */
package ru.mibetec.model.appconfig.client.local

import app.data.room.resource.DaoProvider
import app.di.locale.TextReader
import br.delivery.R.raw as RawResources
import app.clientconfig.ClientSideConfigApi
import app.clientconfig.ClientSideConfigResponse
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource
import ru.mibetec.base.model.country.Country

class AppClientConfigNetworkResource(
        private val api: ClientSideConfigApi,
        private val database: DaoProvider,
        private val rawResourceReader: TextReader,
        private val country: Country
) : RoomNetworkResource<ClientSideConfigResponse, AppConfig>(database, "single") {
    private val configDao = database.getDao(AppClientConfigDao::class.java)
    private val cacheDuration = Period.minutes(15)

    override fun loadFromDatabase(): AppConfig {
        // An empty table, such as before any fetch has been saved, falls back to the bundled
        // entries, which are not written to the database.
        val entries = configDao.getAll().ifEmpty { cachedEntries }
        return AppConfig(country, entries)
    }
    
    override fun fetchRemote(): io.reactivex.Single<ClientSideConfigResponse> {
        return api.queryConfig()
    }

    override fun saveData(response: ClientSideConfigResponse) {
        // Requires clientSideConfig to be present in the response, otherwise the non-null
        // assertion throws before anything is deleted.
        val configArray = response.clientSideConfig!!.asJsonArray
        val entries = parseEntries(configArray)

        // Deleting and inserting inside one transaction keeps readers from seeing an empty or
        // partly written table.
        database.runInTransaction {
            configDao.deleteAll()
            configDao.insertAll(entries)
        }
    }

    override fun getRefreshPeriod(): Period {
        return cacheDuration
    }

    /**
     * The bundled JSON is read and parsed the first time it is needed, and the same list is reused
     * afterwards.
     */
    private val cachedEntries by lazy { // Распарсить JSON только один раз по требованию
        val configJson = rawResourceReader.readText(RawResources.RAW_APP_CONFIG_CACHE)
        val gson = GsonBuilder().create()
        val configArray: JsonArray = gson.fromJson(configJson, JsonArray::class.java)

        parseEntries(configArray)
    }

    private fun parseEntries(configArray: JsonArray): List<AppClientConfigEntry> {
        // The capacity of 10 is only a starting size, and the list grows as needed.
        val entries = ArrayList<AppClientConfigEntry>(10)

        // Every element must be an object with string "key" and "value" fields, or the Gson
        // accessors throw.
        for (el in configArray) {
            val obj = el.asJsonObject
            val key = obj.get("key").asString
            val value = obj.get("value").asString
            entries += AppClientConfigEntry(key, value)
        }

        return entries
    }
}
