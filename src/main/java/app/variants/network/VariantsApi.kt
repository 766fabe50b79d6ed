/*
 * Retrofit GET of nice-routes-config, emitting the parsed NiceRoutesConfig once.
 */
package app.variants.network

import io.reactivex.Single
import retrofit2.http.GET

interface VariantsApi {
    @GET("nice-routes-config")
    fun fetchAvailableVariants(): Single<NiceRoutesConfig>
}
