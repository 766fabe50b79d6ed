/*
 * Holds two network-backed config resources, one for server config and one for client config, each
 * built over its own API. Construction registers the object as the process-wide instance. It also
 * starts a subscription that pushes each newer set of host patterns from server config into the
 * balancer settings. The synchronous getters block until a resource has emitted data, so the
 * resources must be fully set up before anything reads them.
 */
package app.appconfig

import app.data.room.resource.DaoProvider
import app.di.locale.TextReader
import app.clientconfig.ClientSideConfigApi
import app.serverconfig.AppConfigApi
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.country.CountrySettings
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.model.appconfig.client.local.AppClientConfigNetworkResource
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource

class AppConfigRepositoryImpl(
    builder: ApiProvider,
    database: DaoProvider,
    private val balancerProvider: CountrySettings,
    rawResourceReader: TextReader,
    country: Country
) : AppConfigRepository {

    companion object {
        /**
         * Set only by the init block, so the newest constructed repository wins.
         */
        private var instance: AppConfigRepository? = null

        @JvmStatic
        fun instance(): AppConfigRepository {
            // Throws IllegalStateException until some repository has been constructed.
            return instance ?: error(
                "Inject ${Companion::class.java.simpleName} at Application.onCreate()"
            )
        }
    }

    private val serverApi = builder.createApi(AppConfigApi::class.java, ApiType.NEW_2_x)
    private val clientApi = builder.createApi(ClientSideConfigApi::class.java, ApiType.NEW_2_x)

    override val serverConfigResource =
        AppServerConfigNetworkResource(serverApi, database, rawResourceReader)

    override val clientConfigResource =
        AppClientConfigNetworkResource(clientApi, database, rawResourceReader, country)

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * serverConfigResource, or it would observe an unset property.
     */
    init {
        instance = this
        // Starts at -1 so the first snapshot whose version is 0 or higher is applied. Example:
        // versions 0, 0, 1 call setPatterns at 0 and 1 and skip the repeated 0.
        var lastApphostPatternsVersion = -1
        serverConfigResource.observe()
            .subscribe { snapshot ->
                val apphostPatterns = snapshot.data?.secondItems
                // Snapshots without patterns do not advance the version, so a later snapshot with
                // the same version and patterns can still be applied.
                if (apphostPatterns == null || snapshot.state.dataVersion <= lastApphostPatternsVersion) {
                    return@subscribe
                }
                lastApphostPatternsVersion = snapshot.state.dataVersion
                balancerProvider.setPatterns(apphostPatterns)
            }
            .consumeDisposable()
    }

    /**
     * Each read subscribes again and blocks the calling thread until a snapshot carries data, then
     * returns that data.
     */
    override val serverConfig: AppServerConfig
        get() {
            return serverConfigResource.observe()
                .filter { it.data != null }
                .blockingFirst()
                .data!!
        }

    /**
     * Same blocking read as serverConfig, against the client resource.
     */
    override val clientConfig: AppConfig
        get() {
            return clientConfigResource.observe()
                .filter { it.data != null }
                .blockingFirst()
                .data!!
        }
}
