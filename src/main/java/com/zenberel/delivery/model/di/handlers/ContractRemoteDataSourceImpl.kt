/*
 * Wraps ContractApi calls so callers receive a body instead of a Retrofit Response. Each call
 * passes the response to an ErrorHandler, and any thrown error to the same handler, with a fresh
 * empty container as the default value. Contract requests and abandon requests use separate
 * handlers typed to their bodies.
 */
package com.zenberel.delivery.model.di.handlers

import com.zenberel.delivery.model.contract.dto.ContractTimeSlot

import io.reactivex.Single
import io.reactivex.SingleSource

import retrofit2.Response

import ru.mibetec.base.model.network.legacy_error.ErrorHandler
import ru.mibetec.base.model.network.response.ResponseContainer

class ContractRemoteDataSourceImpl(
    private val contractErrorMapper: ErrorHandler<ContractTimeSlot>,
    private val baseErrorMapper: ErrorHandler<ResponseContainer>,
    private val api: ContractApi
): ContractRemoteDataSource {

    private fun mapBaseSuccess(response: Response<ResponseContainer>): SingleSource<ResponseContainer> {
        return baseErrorMapper.handleResponse(response, ResponseContainer())
    }

    private fun mapBaseError(response: Throwable): SingleSource<ResponseContainer> {
        return baseErrorMapper.handleError(response, ResponseContainer())
    }

    private fun mapContractSuccess(response: Response<ContractTimeSlot>): SingleSource<ContractTimeSlot> {
        return contractErrorMapper.handleResponse(response, ContractTimeSlot())
    }

    private fun mapContractError(response: Throwable): SingleSource<ContractTimeSlot> {
        return contractErrorMapper.handleError(response, ContractTimeSlot())
    }

    /**
     * flatMap hands every Response, success or HTTP error, to handleResponse. onErrorResumeNext
     * sends exceptions, including any thrown inside that mapping, to handleError, so the failure
     * result depends on that handler.
     */
    override fun getActiveContract(): Single<ContractTimeSlot> {
       return api.getActiveContract()
                .flatMap { mapContractSuccess(it) }
                .onErrorResumeNext { mapContractError(it) }

    }

    override fun abandonContract(contractId: Long): Single<ResponseContainer> {
        val request = AbandonContractRequest(contractId)
        return api.abandonContract(request)
            .flatMap { mapBaseSuccess(it) }
            .onErrorResumeNext { mapBaseError(it) }
    }
}
