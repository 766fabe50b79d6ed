/*
 * Each create call builds a new handler, which also becomes the static instance.
 */
package ru.mibetec.base.model.network.global_error_handler

class GlobalErrorHandlerFactory {
    fun create(): GlobalErrorHandlerContract = GlobalErrorHandler()
}
