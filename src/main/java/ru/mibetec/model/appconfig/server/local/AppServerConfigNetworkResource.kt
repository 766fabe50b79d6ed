/*
 * Supplies the server config through RoomNetworkResource. fetchRemote unwraps the DTO from the API
 * response. saveData replaces the stored config and its child rows inside runInTransaction.
 * loadFromDatabase returns the newest stored config with its children copied onto the @Ignore
 * lists. When nothing is stored, it falls back to a config parsed once from a bundled raw JSON
 * resource. getRefreshPeriod reports a fixed 15 minutes.
 */
package ru.mibetec.model.appconfig.server.local

import app.data.room.resource.DaoProvider
import app.core.base.build.BuildInfo
import app.di.locale.TextReader
import app.core.model.config.R
import app.serverconfig.AppConfigApi
import app.serverconfig.AppServerConfigDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class AppServerConfigNetworkResource(
    private val api: AppConfigApi,
    private val database: DaoProvider,
    private val rawResourceReader: TextReader
) : RoomNetworkResource<AppServerConfigDto, AppServerConfig>(database, "single") {

    private val dao: AppServerConfigDao
    private val gson: Gson
    private val cachedConfig: Lazy<AppServerConfig>

    private val refreshPeriod = Period.minutes(15)

    init {
        this.dao = database.getDao(AppServerConfigDao::class.java)
        this.gson = GsonBuilder().create()
        // Конфиг из ресурсов приложения, используется, пока в базе нет сохранённого
        this.cachedConfig = lazy {
            val json = rawResourceReader.readText(R.raw.courier_app_config)
            val dto = gson.fromJson(json, AppServerConfigDto::class.java)
            val config = dto.toAppServerConfig()
            // Children are tied to config.id, which is 0 because this entity is never inserted.
            config.firstItems = dto.courierInstructions?.map { CourierInstruction(config.id, it) }.orEmpty()
            // In debug builds the bundled config gets no balance-request rules. A config loaded
            // from the database still carries whatever rules were saved.
            if (!BuildInfo.isDebug()) {
                config.secondItems = dto.requestBalanceRules?.map { RequestBalanceRule(config.id, it) }.orEmpty()
            }
            config.thirdItems = dto.balanceTopUpMethods?.map { TopUpBalanceMethod(config.id, it) }.orEmpty()
            config
        }
    }

    private fun getCachedConfig() = cachedConfig.value

    override fun fetchRemote(): Single<AppServerConfigDto> {
        return api.queryConfig().map { it.config }
    }

    override fun loadFromDatabase(): AppServerConfig {
        return dao.loadConfig()?.let {
            val config = it.config!!
            config.firstItems = it.firstItems
            config.secondItems = it.secondItems
            config.thirdItems = it.thirdItems
            config
        } ?: getCachedConfig()
    }

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun saveData(response: AppServerConfigDto) {
        database.runInTransaction {
            dao.clear() // Конфиг у нас всегда один, поэтому перед сохранением очищаем старый
            // The generated row id becomes each child's parentId, which is how loadConfig's
            // @Relation finds the children.
            val configId = dao.insertConfig(response.toAppServerConfig())
            // A null list from the server inserts nothing, so that list loads back empty.
            response.courierInstructions?.let { i ->
                dao.insertFirstItems(i.map { CourierInstruction(configId, it) })
            }
            response.requestBalanceRules?.let { i ->
                dao.insertSecondItems(i.map { RequestBalanceRule(configId, it) })
            }
            response.balanceTopUpMethods?.let { i ->
                dao.insertThirdItems(i.map { TopUpBalanceMethod(configId, it) })
            }
        }
    }
}
