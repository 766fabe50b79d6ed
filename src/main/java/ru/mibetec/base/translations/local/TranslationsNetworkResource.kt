/*
 * Serves translations by overriding the hooks of RoomNetworkResource. It reads rows from the DAO,
 * or falls back to bundled JSON when none are stored. It fetches a fresh list from the API and
 * swaps the stored rows for it.
 */
package ru.mibetec.base.translations.local

import app.data.room.resource.DaoProvider
import app.translations.network.TranslationDto
import app.translations.network.TranslationsApi
import br.delivery.R.raw as RawResources
import app.di.locale.TextReader
import io.reactivex.Single
import org.joda.time.Period
import org.json.JSONArray
import ru.mibetec.base.model.base.RoomNetworkResource

class TranslationsNetworkResource(
    private val api: TranslationsApi,
    private val dao: TranslationDao,
    private val database: DaoProvider,
    private val reader: TextReader
) : RoomNetworkResource<List<TranslationDto>, List<Translation>>(database, "single") {

    /**
     * Returned by getRefreshPeriod as the refresh interval.
     */
    private val cachePeriod = Period.minutes(15)

    // Bundled translations, used while the database holds none
    private val cachedTranslations by lazy {
        // This is parsed lazily, on first use only, and the result is reused afterwards.
        JSONArray(reader.readText(RawResources.TRANSLATIONS))
            .let { json -> MutableList(json.length()) { json.getJSONObject(it) } }
            .map { Translation(it) }
    }

    override fun loadFromDatabase(): List<Translation> {
        // Bundled data is returned only when the table is empty.
        return dao.getAll().ifEmpty { cachedTranslations }
    }

    override fun fetchRemote(): Single<List<TranslationDto>> = api.query().map { it.translations }

    override fun saveData(response: List<TranslationDto>) {
        // Clearing and inserting share one transaction, so a failed insert does not leave the
        // table empty.
        database.runInTransaction {
            dao.clear()
            dao.insertAll(response.map { Translation(it) })
        }
    }

    override fun getRefreshPeriod() = cachePeriod
}
