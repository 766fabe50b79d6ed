/*
 * Builds the app configuration repository from its network, storage, balancer, country and
 * text-reading dependencies. Every call constructs a new implementation, and that implementation
 * becomes the shared instance.
 */
package app.appconfig

import app.data.room.resource.CoreDaoProvider
import app.di.locale.TextReader
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.country.CountrySettings

class AppConfigRepositoryFactory {
    fun create(
        apiBuilder: ApiProvider,
        database: CoreDaoProvider,
        balancerProvider: CountrySettings,
        currentCountry: Country,
        rawResourceReader: TextReader
    ): AppConfigRepository {
        // The reader comes before the country here because that is the constructor's parameter
        // order. The CoreDaoProvider is accepted where the constructor expects a DaoProvider.
        return AppConfigRepositoryImpl(
            apiBuilder, database, balancerProvider, rawResourceReader, currentCountry
        )
    }
}
