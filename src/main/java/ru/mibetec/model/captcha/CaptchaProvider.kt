/*
 * Turns captcha-required API errors into a blocking wait for a captcha to be solved. Listeners
 * registered on the global error handler catch both the current and legacy REQUIRED_CAPTCHA codes,
 * park the failing request's thread on one shared SingleSubject and emit WAITING on the expectancy
 * stream. Callers watch that stream, can fetch the captcha URL, then call complete or cancel,
 * which resolve the subject, clear it and emit IDLE. A completed captcha makes the handler answer
 * RETRY; a cancel or three-minute timeout answers NO_ACTION. onDestroy unregisters both listeners.
 */
package ru.mibetec.model.captcha

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.model.captcha.challenge.CaptchaApi
import ru.mibetec.model.captcha.local.CaptchaExpectancy

class CaptchaProvider(
        apiBuilder: ApiProvider,
        private val globalErrorHandler: GlobalErrorHandlerContract
) : CaptchaProviderContract {

    private val api: CaptchaApi =
            apiBuilder.createApi(CaptchaApi::class.java, ApiType.LEGACY_1_x)

    /**
     * No initial value, so observers get nothing until the first WAITING or IDLE; late subscribers
     * receive the latest state.
     */
    private val expectancySubject: BehaviorSubject<CaptchaExpectancy> = BehaviorSubject.create()

    /**
     * Shared by all requests blocked on the same captcha; null when no captcha is pending. Guarded
     * by this object's monitor.
     */
    private var pendingResult: SingleSubject<CaptchaResult>? = null

    private enum class CaptchaResult {
        COMPLETED, FAILED
    }

    private val legacyErrorHandler = object : GlobalErrorHandlerContract.LegacyErrorListener {
        override fun onLegacyError(legacyError: Consts.Errors): GlobalErrorHandlerContract.Action {
            return when (legacyError) {
                Consts.Errors.REQUIRED_CAPTCHA -> {
                    if (awaitCaptchaResult() == CaptchaResult.COMPLETED) {
                        GlobalErrorHandlerContract.Action.RETRY
                    } else {
                        GlobalErrorHandlerContract.Action.NO_ACTION
                    }
                }
                else -> GlobalErrorHandlerContract.Action.NO_ACTION
            }
        }
    }

    private val errorHandler = object : GlobalErrorHandlerContract.ErrorListener {
        override fun onError(error: ApiErrorCode): GlobalErrorHandlerContract.Action {
            return when (error) {
                ApiErrorCode.REQUIRED_CAPTCHA -> {
                    if (awaitCaptchaResult() == CaptchaResult.COMPLETED) {
                        GlobalErrorHandlerContract.Action.RETRY
                    } else {
                        GlobalErrorHandlerContract.Action.NO_ACTION
                    }
                }
                else -> GlobalErrorHandlerContract.Action.NO_ACTION
            }
        }
    }

    init {
        globalErrorHandler.addErrorListener(errorHandler)
        globalErrorHandler.addLegacyErrorListener(legacyErrorHandler)
    }

    @Synchronized
    private fun getOrCreateResultSubject(): Single<CaptchaResult> {
        if (pendingResult == null) {
            pendingResult = SingleSubject.create<CaptchaResult>()
            expectancySubject.onNext(CaptchaExpectancy.WAITING)
        }
        return pendingResult!!
    }

    // Blocks until the captcha is completed or cancelled; counts as failed after three minutes
    private fun awaitCaptchaResult(): CaptchaResult {
        return getOrCreateResultSubject()
                .timeout(3, TimeUnit.MINUTES, Single.just(CaptchaResult.FAILED))
                .blockingGet()
    }

    override fun observeExpectancy(): Observable<CaptchaExpectancy> {
        // Repeated states, such as IDLE after a cancel with nothing pending, are not re-emitted.
        return expectancySubject.distinctUntilChanged().hide()
    }

    @Synchronized
    override fun cancel() {
        // Wakes every blocked request with FAILED; clearing the field lets the next captcha error
        // start a fresh wait.
        pendingResult?.onSuccess(CaptchaResult.FAILED)
        pendingResult = null
        expectancySubject.onNext(CaptchaExpectancy.IDLE)
    }

    override fun fetchCaptchaUrl(): Single<String> {
        return api.queryCaptchaUrl().map { it.captchaUrl!! }
    }

    @Synchronized
    override fun complete() {
        // Same as cancel but resolves with COMPLETED, so blocked handlers return RETRY.
        pendingResult?.onSuccess(CaptchaResult.COMPLETED)
        pendingResult = null
        expectancySubject.onNext(CaptchaExpectancy.IDLE)
    }

    override fun onDestroy() {
        globalErrorHandler.removeLegacyErrorListener(legacyErrorHandler)
        globalErrorHandler.removeErrorListener(errorHandler)
    }
}
