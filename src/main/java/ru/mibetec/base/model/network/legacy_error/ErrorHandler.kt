/*
 * Turns network failures and HTTP responses into a Single that emits a ResponseContainer. Failures
 * are recorded as error codes on the container rather than emitted as Rx errors.
 */
package ru.mibetec.base.model.network.legacy_error

import io.reactivex.Single
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.mibetec.base.model.network.Consts.Errors
import ru.mibetec.base.model.network.response.ResponseContainer

class ErrorHandler<T : ResponseContainer> {

    fun handleError(e: Throwable, container: T): Single<T> {
        // Timeouts and unresolved hosts count as NO_INTERNET, and any other throwable becomes
        // UNKNOWN_ERROR. The caller's container is changed in place and then emitted.
        if (e is SocketTimeoutException || e is UnknownHostException) {
            container.errorCodes.add(Errors.NO_INTERNET.getCode())
        } else {
            container.errorCodes.add(Errors.UNKNOWN_ERROR.getCode())
        }

        return Single.just<T>(container)
    }

    fun handleResponse(response: Response<T>, container: T): Single<T> {
        val code = response.code()
        // The body is passed through only when the status is 2xx and the body is not null. For
        // example, a 204 with no body or a 500 falls through to UNKNOWN_ERROR on the supplied
        // container.
        if (code in 200 until 300 && response.body() != null) {
            return Single.just<T>(response.body())
        }

        container.errorCodes.add(Errors.UNKNOWN_ERROR.getCode())
        return Single.just<T>(container)
    }
}
