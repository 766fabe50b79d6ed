/*
 * Implements promo code validation and submission on top of PromoCodeApi. Validation succeeds only
 * when the response carries no warnings; otherwise the warning codes are turned into an
 * ApiException. Submission ignores the response body and records an analytics event only after the
 * call completes.
 */
package com.zenberel.delivery.model.promocode

import android.content.Context
import com.zenberel.delivery.model.promocode.api.PromoCodeApi
import com.zenberel.delivery.model.promocode.api.PromoCodeRequest
import com.zenberel.delivery.model.promocode.api.PromoCodeResponse
import io.reactivex.Completable
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent

internal class PromoCodeServiceImpl(
    private val api: PromoCodeApi,
    private val context: Context
) : PromoCodeService {
    private fun trackPromoActivated(promoCode: String) {
        Analytics.trackEvent(PromoCodeActivationEvent(promoCode))
    }

    private fun mapValidationResponse(response: PromoCodeResponse): Completable {
        val warnings = response.warnings
        if (warnings.isNullOrEmpty()) return Completable.complete()

        // Unrecognised warning codes fall back to UNKNOWN_ERROR
        val errors = warnings.map {
            // Names are compared ignoring case and the result is a set, so ["foo", "FOO"] with no
            // matching code both map to UNKNOWN_ERROR and leave one entry.
            ApiErrorCode.values().firstOrNull { errorCode ->
                errorCode.toString().equals(it, true)
            } ?: ApiErrorCode.UNKNOWN_ERROR
        }.toSet()

        // Parameter warnings are passed along as raw JSON, even when null.
        val error = ApiError(errors, response.parameterWarnings)
        return Completable.error(ApiException(error))
    }

    override fun validatePromoCode(promoCode: String): Completable {
        return api
            .validatePromoCode(PromoCodeRequest(promoCode))
            .flatMapCompletable(::mapValidationResponse)
    }

    override fun submitPromoCode(promoCode: String): Completable {
        // Tracking sits in doOnComplete, so a failed request sends no activation event.
        return api
            .submitPromoCode(PromoCodeRequest(promoCode))
            .toCompletable()
            .doOnComplete { trackPromoActivated(promoCode) }
    }
}
