/*
 * Builds the GeocoderContract implementation from four parts: an API client created through
 * ApiProvider, the config repository, a platform Geocoder for the given context and the region
 * provider.
 */
package app.feature.screen

import android.content.Context
import android.location.Geocoder
import app.appconfig.AppConfigRepository
import app.geocode.remote.GeocoderApi
import app.core.di.RegionProvider
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class GeocoderFactory {

    fun createGeocoder(
        appConfigProvider: AppConfigRepository,
        builder: ApiProvider,
        context: Context,
        regionProviderContract: RegionProvider,
    ): GeocoderContract {
        // Each call creates a new platform Geocoder.
        return GeocoderImpl(
            builder.createApi(GeocoderApi::class.java, ApiType.NEW_2_x, tag = "GeocoderApi"),
            appConfigProvider, Geocoder(context),
            regionProviderContract,
        )
    }
}
