/*
 * Wires the translations stack. A NEW_2_x Retrofit API whose Gson serializes nulls, the database's
 * TranslationDao and the given reader are passed to a TranslationsNetworkResource. The returned
 * TranslationsSource is a TranslationsRepository wrapping that resource.
 */
package app.di.repository

import app.data.room.resource.CoreDaoProvider
import app.di.locale.TextReader
import app.translations.network.TranslationsApi
import com.google.gson.GsonBuilder
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.translations.local.TranslationDao
import ru.mibetec.base.translations.local.TranslationsNetworkResource

object TranslationsFactory {

    fun create(builder: ApiProvider, database: CoreDaoProvider, reader: TextReader): TranslationsSource {
        val api = builder.createApi(TranslationsApi::class.java, ApiType.NEW_2_x, GsonBuilder().serializeNulls())
        val dao = database.getDao(TranslationDao::class.java)
        val resource = TranslationsNetworkResource(api, dao, database, reader)

        return TranslationsRepository(resource)
    }
}
