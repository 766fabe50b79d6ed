/*
 * Builds the courier repository. Its API gets a Gson set up with the supplied adapter for
 * CourierWithRelations, so responses of that type are parsed by that adapter, and its DAO comes
 * from the secondary DAO provider.
 */
package app.courier

import app.courier.bind.CourierBinder
import app.data.room.resource.SecondaryDaoProvider
import com.google.gson.GsonBuilder
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.remote.CourierApi
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter

class CourierModule {

    private companion object

    /**
     * Each call creates a new repository with its own in-memory subject, so observers see only the
     * updates made through the instance they subscribed to.
     */
    fun createCourierRepository(
        deviceIdProvider: DeviceIdProvider2,
        builder: ApiProvider,
        database: SecondaryDaoProvider,
        adapter: CourierWithRelationsAdapter
    ): CourierRepository {
        return CourierRepositoryImpl(
            deviceIdProvider,
            builder.createApi(
                apiType = ApiType.NEW_2_x,
                api = CourierApi::class.java,
                gsonBuilder = GsonBuilder()
                    .registerTypeAdapter(CourierWithRelations::class.java, adapter),
                tag = "CourierApi"
            ),
            database.getDao(CourierBinder::class.java)
        )
    }
}
