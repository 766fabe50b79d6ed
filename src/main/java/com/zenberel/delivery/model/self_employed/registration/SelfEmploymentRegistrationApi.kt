/*
 * Retrofit endpoints for confirming self-employed registration and permissions or cancelling the
 * request. None takes a body, and each returns the generic ApiResponse.
 */
package com.zenberel.delivery.model.self_employed.registration

import io.reactivex.Single
import retrofit2.http.POST
import ru.mibetec.base.model.network.ApiResponse

interface SelfEmploymentRegistrationApi {
    @POST("confirm-self-employed-registration")
    fun confirmRegistration(): Single<ApiResponse>

    @POST("confirm-self-employed-permissions-approvement")
    fun confirmPermissions(): Single<ApiResponse>

    @POST("cancel-self-employed-request")
    fun cancelSelfEmploymentRequest(): Single<ApiResponse>
}
