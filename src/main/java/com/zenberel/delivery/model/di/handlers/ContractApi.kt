/*
 * Retrofit endpoints for contracts. Wrapping bodies in Response makes HTTP error statuses arrive
 * as values rather than errors. Both GETs hit the same path, and the by-id variant adds a
 * contract_id query parameter.
 */
package com.zenberel.delivery.model.di.handlers

import com.zenberel.delivery.model.contract.dto.ContractTimeSlot

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.mibetec.base.model.network.response.ResponseContainer

interface ContractApi {

    @POST("abandon-contract")
    fun abandonContract(@Body request: AbandonContractRequest): Single<Response<ResponseContainer>>

    @GET("contract")
    fun getActiveContract(): Single<Response<ContractTimeSlot>>

    @GET("contract")
    fun getContractById(@Query("contract_id") contractId: Long): Single<Response<ContractTimeSlot>>
}
