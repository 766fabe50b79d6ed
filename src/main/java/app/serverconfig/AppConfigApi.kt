/*
 * Retrofit endpoint for GET config, emitting one AppConfigResponse or an error through a Single.
 */
package app.serverconfig

import io.reactivex.Single
import retrofit2.http.GET

interface AppConfigApi {

    @GET("config")
    fun queryConfig(): Single<AppConfigResponse>
}
