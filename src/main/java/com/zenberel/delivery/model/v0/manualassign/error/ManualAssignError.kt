package com.zenberel.delivery.model.v0.manualassign.error

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

/**
 * API related error types.
 */
sealed class ManualAssignError {
    companion object {
        /**
         * Returns null for anything but ApiException, so the caller wraps it as an unexpected
         * failure.
         */
        fun fromThrowable(throwable: Throwable): ManualAssignError? {
            if (throwable !is ApiException) {
                return null
            }

            // single() throws if the error carries no code or more than one, so that case never
            // maps to UnknownError.
            return when (throwable.error.codes.single()) {
                ApiErrorCode.NETWORK_ERROR -> NetworkError
                ApiErrorCode.COURIER_HAS_NO_ACTIVE_CONTRACT -> NoActiveContractError
                ApiErrorCode.MANUAL_ASSIGN_MODE_DISABLED -> ModeDisabledError
                ApiErrorCode.MANUAL_ORDER_ASSIGN_FAILED -> OrderAssignFailedError
                else -> UnknownError
            }
        }
    }

    /**
     * Emitted when the order was added to the contract.
     */
    object UnspecifiedError : ManualAssignError()

    /**
     * Server responded that the courier has no active contract.
     */
    object NoActiveContractError: ManualAssignError()

    /**
     * Server responded that manual assign mode is disabled.
     */
    object ModeDisabledError : ManualAssignError()

    /**
     * Server responded that the order could not be assigned.
     */
    object OrderAssignFailedError : ManualAssignError()

    /**
     * Network layer error.
     */
    object NetworkError : ManualAssignError()

    /**
     * Remote response with unexpected code.
     */
    object UnknownError : ManualAssignError()
}
