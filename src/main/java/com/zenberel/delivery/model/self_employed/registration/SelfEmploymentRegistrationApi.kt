package com.zenberel.delivery.model.self_employed.registration

import io.reactivex.t
import retrofit2.y.o
import ru.mibetec.base.model.network.ApiResponse

/**
 * None of these calls takes arguments, and each returns only an ApiResponse.
 */
interface SelfEmploymentRegistrationApi {
    @o("confirm-self-employed-registration")
    fun confirmRegistration(): t<ApiResponse>

    @o("confirm-self-employed-permissions-approvement")
    fun confirmPermissions(): t<ApiResponse>

    @o("cancel-self-employed-request")
    fun cancelSelfEmploymentRequest(): t<ApiResponse>
}
