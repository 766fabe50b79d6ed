/*
 * Retrofit GET endpoint that returns the translations list as an RxJava Single.
 */
package app.translations.network

import io.reactivex.Single
import retrofit2.http.GET

interface TranslationsApi {

    @GET("translations")
    fun query(): Single<TranslationsResponse>
}
