/*
 * Abandons an order's contract through the remote data source and reports the outcome. execute
 * sends the order id, and mapResponse builds a Response from the container's hasError value and
 * its error codes, which ErrorCodeMapper converts into a list.
 */
package com.zenberel.delivery.model.di.errors

import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource
import io.reactivex.Single
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.ErrorCodeMapper
import ru.mibetec.base.model.network.response.ResponseContainer

class AbandonOrderUseCase(
    private val remoteDataSource: ContractRemoteDataSource,
    private val responseErrorMapper: ErrorCodeMapper
) {
    class Response(
        val isSuccess: Boolean,
        val errors: List<Consts.Errors>
    )

    class RequestValues(
        val orderId: Long
    )

    fun execute(requestValues: RequestValues): Single<Response> {
        return remoteDataSource.abandonContract(requestValues.orderId)
            .flatMap { mapResponse(it) }
    }

    /**
     * The outcome is carried inside the Response value rather than as a Single error.
     */
    private fun mapResponse(container: ResponseContainer): Single<Response> {
        return Single.just(
            Response(
                container.hasError(),
                responseErrorMapper.apply(container.errorCodes).toList()
            )
        )
    }
}
