/*
 * Marks a single order as viewed. It wraps the id in a one-item list, posts it through
 * MarkOrderViewedApi and maps the Retrofit response to a Response flag.
 */
package com.zenberel.delivery.model.markorderviewed

import com.zenberel.delivery.model.di.errors.UseCase
import io.reactivex.Observable
import ru.mibetec.base.model.network.response.ResponseContainer

class MarkOrderViewedUseCase(
    private val markOrderViewedApi: MarkOrderViewedApi,
) : UseCase<MarkOrderViewedUseCase.RequestValues, MarkOrderViewedUseCase.Response>() {
    /**
     * A failed request propagates as onError; only responses that arrive are mapped.
     */
    fun execute(requestValues: RequestValues): Observable<Response> {
        val ids = ArrayList<String>()
        ids.add(requestValues.orderId)
        return markOrderViewedApi.markActiveOrdersViewed(ids)
            .flatMap { retrofitResponse -> mapResponse(retrofitResponse) }
    }

    /**
     * Builds Response from the body's hasError() result, or false when the body is null, such as
     * on a non-2xx status.
     */
    private fun mapResponse(retrofitResponse: retrofit2.Response<ResponseContainer>): Observable<Response> {
        val hasError = retrofitResponse.body()?.hasError() ?: false
        return when {
            hasError -> Observable.just(Response(hasError))
            else -> Observable.just(Response(hasError))
        }
    }

    class RequestValues(val orderId: String)

    class Response(val success: Boolean)
}
