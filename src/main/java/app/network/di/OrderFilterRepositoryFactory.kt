/*
 * Creates the order filter repository around an OrderFilterApi client of type NEW_2_x.
 */
package app.network.di

import app.network.di.filter.OrderFilterApi
import com.google.gson.GsonBuilder
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

/**
 * Order filter repository feature factory.
 */
class OrderFilterRepositoryFactory {
    /**
     * Creates order filter repository.
     */
    fun createRepository(apiBuilder: ApiProvider): OrderFilterRepository {
        val api = apiBuilder.createApi(
            OrderFilterApi::class.java,
            ApiType.NEW_2_x,
            GsonBuilder().serializeNulls()
        )
        return OrderFilterRepositoryImpl(api)
    }
}
