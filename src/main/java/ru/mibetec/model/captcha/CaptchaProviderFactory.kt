/*
 * Creates the CaptchaProvider implementation behind its contract; each call builds a new instance
 * that registers its own error listeners.
 */
package ru.mibetec.model.captcha

import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract

class CaptchaProviderFactory {
    fun create(apiBuilder: ApiProvider, globalErrorHandler: GlobalErrorHandlerContract): CaptchaProviderContract {
        return CaptchaProvider(apiBuilder, globalErrorHandler)
    }
}
