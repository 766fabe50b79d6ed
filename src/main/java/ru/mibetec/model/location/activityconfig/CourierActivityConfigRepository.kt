/*
 * Serves the courier activity config by wrapping a NetworkResource built from the API client and
 * the database. update and updateIfNeeded pass through to that resource's Singles and unwrap each
 * snapshot's data, while observeConfig and getCachedConfig read its observe() stream and skip
 * snapshots with no data. Constructing a repository stores it in the companion, so getInstance()
 * fails until one has been created and afterwards returns the newest.
 */
package ru.mibetec.model.location.activityconfig

import app.data.room.resource.DaoProvider
import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.location.activityconfig.api.CourierActivityConfigApi
import ru.mibetec.model.location.config.local.CourierActivityConfig
import ru.mibetec.model.location.config.local.CourierActivityConfigNetworkResource

class CourierActivityConfigRepository(
    apiBuilder: ApiProvider,
    database: DaoProvider
) : CourierActivityConfigSource {

    private val apiService: CourierActivityConfigApi =
        apiBuilder.createApi(CourierActivityConfigApi::class.java, ApiType.NEW_2_x)
    /**
     * Field order matters: apiService must be initialised above this line because it is passed
     * into the network resource here.
     */
    private val configNetworkResource: NetworkResource<CourierActivityConfig> =
        CourierActivityConfigNetworkResource(apiService, database)

    init {
        // The latest created repository is the one returned by getInstance()
        instance = this
    }

    override fun update(): Single<CourierActivityConfig> {
        // The non-null assertion in extractUpdateConfig throws if the updated snapshot carries no
        // data.
        return configNetworkResource.update().map { it.extractUpdateConfig() }
    }

    override fun updateIfNeeded(): Single<CourierActivityConfig> {
        return configNetworkResource.updateIfNeeded().map { it.extractNeededConfig() }
    }

    /**
     * Blocks the calling thread until observe() emits a snapshot whose data is non-null, then
     * returns that data.
     */
    override fun getCachedConfig(): CourierActivityConfig {
        return configNetworkResource.observe()
            .filter { it.isDataAvailable() }
            .blockingFirst()
            .data!!
    }

    override fun observeConfig(): Observable<CourierActivityConfig> = configNetworkResource.observe()
        .filter { it.hasData() }
        .map { it.extractConfig() }

    companion object {
        private var instance: CourierActivityConfigSource? = null

        private fun NetworkResource.Snapshot<CourierActivityConfig>.hasData(): Boolean {
            return this.data != null
        }

        private fun NetworkResource.Snapshot<CourierActivityConfig>.extractConfig(): CourierActivityConfig {
            return this.data!!
        }

        private fun NetworkResource.Snapshot<CourierActivityConfig>.isDataAvailable(): Boolean {
            return this.data != null
        }

        private fun NetworkResource.Snapshot<CourierActivityConfig>.extractUpdateConfig(): CourierActivityConfig {
            return this.data!!
        }

        private fun NetworkResource.Snapshot<CourierActivityConfig>.extractNeededConfig(): CourierActivityConfig {
            return this.data!!
        }

        /**
         * Throws IllegalStateException with the message below when no repository has been
         * constructed yet.
         */
        @JvmStatic
        fun getInstance(): CourierActivityConfigSource {
            return checkNotNull(instance) {
                "Inject ${Companion::class.java.simpleName} at Application.onCreate()"
            }
        }
    }
}
