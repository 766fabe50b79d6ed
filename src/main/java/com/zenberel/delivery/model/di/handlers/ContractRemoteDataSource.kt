/*
 * Network source for the active contract and for abandoning one, returning handled bodies instead
 * of raw Retrofit responses.
 */
package com.zenberel.delivery.model.di.handlers

import com.zenberel.delivery.model.contract.dto.ContractTimeSlot

import io.reactivex.Single

import ru.mibetec.base.model.network.response.ResponseContainer

interface ContractRemoteDataSource {

    fun getActiveContract(): Single<ContractTimeSlot>

    fun abandonContract(contractId: Long): Single<ResponseContainer>
}
