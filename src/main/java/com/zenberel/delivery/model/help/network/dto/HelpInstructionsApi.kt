/*
 * Retrofit GET of help-instructions that sends the type as a query parameter and emits one
 * response.
 */
package com.zenberel.delivery.model.help.network.dto

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface HelpInstructionsApi {

    @GET("help-instructions")
    fun get(@Query("type") type: String) : Single<HelpInstructionServerResponse>

}
