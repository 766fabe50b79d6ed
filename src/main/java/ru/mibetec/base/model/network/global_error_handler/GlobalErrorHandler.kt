/*
 * Sends API error codes to registered listeners and returns the first action a listener asks for.
 * Legacy Consts.Errors values and ApiErrorCode values go to two separate listener sets. The
 * copy-on-write sets let listeners be added or removed while a dispatch is iterating over them.
 * Building an instance records it as the static instance that requireInstance returns.
 */
package ru.mibetec.base.model.network.global_error_handler

import java.util.concurrent.CopyOnWriteArraySet

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode

/**
 * Passes errors to the registered callbacks and returns the action they ask for.
 */
class GlobalErrorHandler : GlobalErrorHandlerContract {
    /**
     * Each construction replaces the static instance, so the most recently created handler is the
     * one returned.
     */
    init {
        instance = this
    }

    private val legacyCallbacks = CopyOnWriteArraySet<GlobalErrorHandlerContract.LegacyErrorListener>()
    private val callbacks = CopyOnWriteArraySet<GlobalErrorHandlerContract.ErrorListener>()

    /**
     * Only the first error in the list reaches the listeners, because the outer firstOrNull takes
     * the first mapped result whatever it is. An empty list gives NO_ACTION.
     */
    override fun handleLegacyErrorResponse(errors: List<Consts.Errors>) = errors
        .asSequence()
        .map { error ->
            legacyCallbacks
                .asSequence()
                .map { it.onLegacyError(error) }
                .firstOrNull { it != GlobalErrorHandlerContract.Action.NO_ACTION }
                ?: GlobalErrorHandlerContract.Action.NO_ACTION
        }
        .firstOrNull() ?: GlobalErrorHandlerContract.Action.NO_ACTION

    override fun addErrorListener(callback: GlobalErrorHandlerContract.ErrorListener) {
        callbacks.add(callback)
    }

    override fun addLegacyErrorListener(callback: GlobalErrorHandlerContract.LegacyErrorListener) {
        legacyCallbacks.add(
            callback
        )
    }

    override fun removeLegacyErrorListener(callback: GlobalErrorHandlerContract.LegacyErrorListener) {
        legacyCallbacks.remove(
            callback
        )
    }

    override fun removeErrorListener(callback: GlobalErrorHandlerContract.ErrorListener) {
        callbacks.remove(callback)
    }

    /**
     * Listeners are asked in set order and asking stops at the first answer other than NO_ACTION.
     * Only the set's first error is dispatched, and an empty set gives NO_ACTION.
     */
    override fun handleErrorResponse(errors: Set<ApiErrorCode>): GlobalErrorHandlerContract.Action =
        errors
            .asSequence()
            .map { error ->
                callbacks
                    .asSequence()
                    .map { it.onError(error) }
                    .firstOrNull { it != GlobalErrorHandlerContract.Action.NO_ACTION }
                    ?: GlobalErrorHandlerContract.Action.NO_ACTION
            }
            .firstOrNull() ?: GlobalErrorHandlerContract.Action.NO_ACTION

    companion object {
        private var instance: GlobalErrorHandlerContract? = null

        /**
         * Throws IllegalStateException until some GlobalErrorHandler has been constructed.
         */
        @JvmStatic
        fun requireInstance(): GlobalErrorHandlerContract =
            instance ?: error(
                "Inject ${Companion::class.java.simpleName} at Application.onCreate()"
            )
    }
}
