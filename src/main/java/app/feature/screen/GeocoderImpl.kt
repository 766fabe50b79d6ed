/*
 * Resolves addresses to coordinates and coordinates to addresses, choosing on each call between a
 * remote API and the platform Geocoder from a client flag and a server flag. Both paths keep only
 * the first match. When there is none, they fail with an ApiException that carries a no-match code
 * for that direction.
 */
package app.feature.screen

import android.location.Address
import android.location.Geocoder
import app.appconfig.AppConfigRepository
import app.geocode.remote.GeoPointDto
import app.geocode.remote.GeocoderApi
import app.geocode.remote.toGeocoderResult
import app.core.di.RegionProvider
import io.reactivex.Single
import java.io.IOException
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

class GeocoderImpl(
    private val api: GeocoderApi,
    private val appConfig: AppConfigRepository,
    private val geocoder: Geocoder,
    private val regionProvider: RegionProvider,
) : GeocoderContract {
    override fun geocode(address: String): Single<GeocoderResult> {
        // Scope the lookup to the current region unless the address already names it.
        val regionName = regionProvider.getCurrentRegion().name
        // The region check ignores case. With region "Kazan", "kazan, Bauman St" passes unchanged,
        // while "Bauman St" becomes "Kazan Bauman St".
        val fullAddress = if (address.startsWith(regionName, true)) {
            address
        } else {
            "$regionName $address"
        }
        return if (shouldUseApi()) {
            api.geocode(fullAddress)
                .map {
                    // A missing geo_point becomes an empty list, which mapGeoPointsToLocation
                    // turns into NO_LOCATION_MATCHES_ADDRESS.
                    listOfNotNull(it.geoPoint)
                }
                .mapGeoPointsToLocation(ApiErrorCode.NO_LOCATION_MATCHES_ADDRESS)
        } else {
            // fromCallable defers the blocking platform lookup until subscription and turns its
            // exceptions into error signals; at most one result is requested.
            Single.fromCallable {
                geocoder.getFromLocationName(fullAddress, 1)
            }.mapAddressesToLocation(ApiErrorCode.NO_LOCATION_MATCHES_ADDRESS)
        }
    }

    private fun shouldUseApi(): Boolean {
        // Both the client switch and the server flag must be on; if either is off, the platform
        // Geocoder is used.
        return appConfig.clientConfig.globalOnEnabled() &&
            appConfig.serverConfig.isApiBasedDirectGeocodingEnabled
    }

    override fun reverseGeocode(latitude: Double, longitude: Double): Single<GeocoderResult> {
        return if (shouldUseApiForReverse()) {
            api.reverseGeocode(latitude, longitude)
                .map {
                    // A null geo_points list is treated like an empty one, so it ends in
                    // NO_ADDRESS_MATCHES_LOCATION.
                    it.geoPoints ?: listOf()
                }
                .mapGeoPointsToLocation(ApiErrorCode.NO_ADDRESS_MATCHES_LOCATION)
        } else {
            Single.fromCallable {
                geocoder.getFromLocation(latitude, longitude, 1)
            }.mapAddressesToLocation(ApiErrorCode.NO_ADDRESS_MATCHES_LOCATION)
        }
    }

    private fun shouldUseApiForReverse(): Boolean {
        return appConfig.clientConfig.reverseGlobalOnEnabled() &&
            appConfig.serverConfig.isApiBasedReverseGeocodingEnabled
    }

    private companion object {
        private fun error(code: ApiErrorCode): Nothing {
            throw ApiException(
                ApiError(setOf(code), null, "geocode"),
            )
        }
    }

    /**
     * Only the first point is used, and toGeocoderResult throws if it lacks a required field.
     * Errors on this chain pass through without being wrapped.
     */
    private fun Single<List<GeoPointDto>>.mapGeoPointsToLocation(errorCode: ApiErrorCode): Single<GeocoderResult> {
        return map { addresses ->
            addresses.firstOrNull()?.let { address ->
                address.toGeocoderResult()
            } ?: error(errorCode)
        }
    }

    private fun Single<List<Address>>.mapAddressesToLocation(errorCode: ApiErrorCode): Single<GeocoderResult> {
        return map { addresses ->
            addresses.firstOrNull()?.let { address ->
                GeocoderResult(
                    address = address.getAddressLine(0),
                    latitude = address.latitude,
                    longitude = address.longitude,
                )
            } ?: error(errorCode)
        }
            .onErrorResumeNext {
                // ApiExceptions pass through unchanged, including the no-match one thrown in map
                // above. Any other error is wrapped with a code from toApiErrorCode.
                val exception = it as? ApiException ?: ApiException(
                    ApiError(setOf(it.toApiErrorCode()), null, "geocode"),
                )
                Single.error(exception)
            }
    }

    private fun Throwable.toApiErrorCode(): ApiErrorCode {
        return when (this) {
            is IOException -> ApiErrorCode.NETWORK_ERROR
            else -> ApiErrorCode.UNEXPECTED_ERROR
        }
    }
}
