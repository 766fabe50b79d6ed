/*
 * Declares how errors are dispatched: adding and removing listeners for legacy and current error
 * kinds, and handlers that turn errors into an Action.
 */
package ru.mibetec.base.model.network.global_error_handler

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode

interface GlobalErrorHandlerContract {
    fun handleLegacyErrorResponse(errors: List<Consts.Errors>): Action

    fun addErrorListener(callback: ErrorListener)

    fun addLegacyErrorListener(callback: LegacyErrorListener)

    fun removeLegacyErrorListener(callback: LegacyErrorListener)

    fun removeErrorListener(callback: ErrorListener)

    fun handleErrorResponse(errors: Set<ApiErrorCode>): Action

    interface LegacyErrorListener {
        fun onLegacyError(error: Consts.Errors): Action
    }

    interface ErrorListener {
        fun onError(error: ApiErrorCode): Action
    }

    /**
     * Dispatch treats any answer other than NO_ACTION as final, and RETRY is the only such answer.
     */
    enum class Action {
        NO_ACTION,
        RETRY;
    }
}
