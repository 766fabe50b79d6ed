/*
 * Declares Retrofit endpoints that POST the same request body as JSON to relative paths, each
 * returning one response as a Single.
 */
package app.zensaro.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ZensaRoApi {
    @POST("add-contract-point")
    fun addZensaRo(@Body request: AddZensaRoRequest): Single<AddZensaRoResponse>

    @POST("validate-add-contract-point")
    fun validateAddZensaRo(@Body request: AddZensaRoRequest): Single<ValidateZensaRoResponse>
}
