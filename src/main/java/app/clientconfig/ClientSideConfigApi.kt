/*
 * Retrofit endpoint for GET client-side-config, emitting one ClientSideConfigResponse or an error
 * through a Single.
 */
package app.clientconfig

import io.reactivex.Single
import retrofit2.http.GET

interface ClientSideConfigApi {

    @GET("client-side-config")
    fun queryConfig(): Single<ClientSideConfigResponse>
}
