/*
 * Declares asynchronous forward and reverse geocoding, each emitting one result.
 */
package app.feature.screen

import io.reactivex.Single

interface GeocoderContract {
    fun geocode(address: String): Single<GeocoderResult>
    fun reverseGeocode(latitude: Double, longitude: Double): Single<GeocoderResult>
}
