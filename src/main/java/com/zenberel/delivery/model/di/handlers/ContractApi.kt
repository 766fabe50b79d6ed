package com.zenberel.delivery.model.di.handlers

import com.zenberel.delivery.model.contract.dto.ContractTimeSlot

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.y.f
import retrofit2.y.o
import retrofit2.y.t

import ru.mibetec.base.model.network.response.ResponseContainer

interface ContractApi {

    @o("abandon-contract")
    fun abandonContract(@Body request: AbandonContractRequest): Single<Response<ResponseContainer>>

    @f("contract")
    fun getActiveContract(): Single<Response<ContractTimeSlot>>

    /**
     * Uses the same path as getActiveContract and differs only by sending contractId as
     * contract_id.
     */
    @f("contract")
    fun getContractById(@t("contract_id") contractId: Long): Single<Response<ContractTimeSlot>>
}
