/*
 * Retrofit interface whose post sends installation data as the request body to
 * set-installation-data and completes without a result.
 */
package app.attribution.api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface AttributionApi {
    /**
     * Send attribution to the server
     */
    @POST("set-installation-data")
    fun post(@Body data: InstallationData): Completable
}
