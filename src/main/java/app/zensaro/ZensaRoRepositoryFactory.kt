/*
 * Creates the API with ApiType.NEW_2_x through the given provider and pairs it with the clock that
 * stamps check-in times.
 */
package app.zensaro

import app.data.room.provider.Clock
import app.zensaro.api.ZensaRoApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class ZensaRoRepositoryFactory {
    fun create(apiBuilder: ApiProvider, clock: Clock): ZensaRoRepository {
        val api = apiBuilder.createApi(ZensaRoApi::class.java, ApiType.NEW_2_x)
        return ZensaRoRepositoryImpl(api, clock)
    }
}
