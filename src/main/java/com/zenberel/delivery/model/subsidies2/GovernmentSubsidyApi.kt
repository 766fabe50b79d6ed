/*
 * Retrofit interface that reads the government subsidies and submits which of them are active.
 */
package com.zenberel.delivery.model.subsidies2

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.mibetec.base.model.network.ApiResponse

interface GovernmentSubsidyApi {
    @GET("government-subsidies")
    fun queryGovernmentSubsidies(): Single<GovernmentSubsidiesResponse>

    /**
     * Sends the given subsidy ids as the request body and returns a generic ApiResponse.
     */
    @POST("edit-government-subsidies")
    fun submitGovernmentSubsidies(@Body subsidies: ToggleGovernmentSubsidiesRequest): Single<ApiResponse>
}
