package com.zenberel.delivery.model.v0.manualassign.error

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

/**
 * API related error types.
 */
sealed class SetArrivedError {
    companion object {
        /**
         * Non-API throwables return null; the caller then fails with
         * SetArrivedAtStartPointException.
         */
        fun fromThrowable(throwable: Throwable): SetArrivedError? {
            if (throwable !is ApiException) {
                return null
            }

            // Expects exactly one code; an empty or multi-code error throws instead of mapping to
            // SetArrivedUnknownError.
            return when (throwable.error.codes.single()) {
                ApiErrorCode.NETWORK_ERROR -> SetArrivedNetworkError
                ApiErrorCode.COURIER_HAS_NO_ACTIVE_CONTRACT -> SetArrivedNoActiveContractError
                ApiErrorCode.UNABLE_TO_PERFORM -> UnableToPerformError
                else -> SetArrivedUnknownError
            }
        }
    }

    /**
     * Emitted when the arrival was accepted.
     */
    object GenericSetArrivedError : SetArrivedError()

    /**
     * Server responded that the courier has no active contract.
     */
    object SetArrivedNoActiveContractError : SetArrivedError()

    /**
     * Network layer error.
     */
    object SetArrivedNetworkError : SetArrivedError()

    /**
     * Server responded that the action can't be performed.
     */
    object UnableToPerformError : SetArrivedError()

    /**
     * Remote response with unexpected code.
     */
    object SetArrivedUnknownError : SetArrivedError()
}
