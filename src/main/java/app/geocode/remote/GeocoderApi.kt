/*
 * Retrofit endpoints for geocoding: a forward lookup by an address query and a reverse lookup by
 * latitude and longitude query parameters, each returned as a Single.
 */
package app.geocode.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocoderApi {
    @GET("geocode")
    fun geocode(
        @Query("address") address: String,
    ): Single<GeocoderResultDto>

    @GET("reverse-geocode")
    fun reverseGeocode(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Single<ReverseGeocoderResultDto>
}
