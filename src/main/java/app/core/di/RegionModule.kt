/*
 * Builds the region provider from its repositories, network and storage dependencies, and exposes
 * that same instance as the time zone provider, so time zone lookups follow the courier's current
 * region.
 */
package app.core.di

import app.appconfig.AppConfigRepository
import app.courier.CourierCacheCleaner
import app.courier.CourierRepository
import app.data.room.resource.CoreDaoProvider
import app.di.locale.TextReader
import app.time.zone.TimeZoneProvider
import ru.mibetec.base.model.network.ApiProvider

class RegionModule {
    fun createRegionProvider(courierProviderContract: CourierRepository,
                             appConfigProvider: AppConfigRepository,
                             apiBuilder: ApiProvider,
                             database: CoreDaoProvider,
                             rawResourceReader: TextReader,
                             updater: CourierCacheCleaner): RegionProvider {
        return RegionProviderImpl(appConfigProvider, courierProviderContract, updater, apiBuilder,
                database, rawResourceReader)
    }

    /**
     * Returns the given provider unchanged; this works because RegionProvider extends
     * TimeZoneProvider.
     */
    fun provideRegionRegistry(regionProvider: RegionProvider): TimeZoneProvider {
        return regionProvider
    }
}
