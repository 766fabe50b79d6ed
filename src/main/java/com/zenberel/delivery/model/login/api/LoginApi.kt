/*
 * Retrofit login endpoint: posts the LoginRequest as the body and returns a Call of
 * CourierWrapper.
 */
package com.zenberel.delivery.model.login.api

import com.zenberel.delivery.model.CourierWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    @POST("login")
    fun login(@Body request: LoginRequest): Call<CourierWrapper>
}
