/*
 * Optional field holding a promo code together with a check state and error text that callers set.
 * Validation fails only when that state is INVALID.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class PromoCodeField(
    var promoCode: String? = null,
    var validationState: ValidationState = ValidationState.UNSTARTED,
    var validationError: String? = null,
): RegistrationField(isRequired = false) {

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.PROMO_CODE, promoCode)
    }

    /**
     * A missing param, or one that is not a String, sets the code to null. The validation state
     * and error text are left unchanged.
     */
    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        promoCode = requestBuilder.getParam(RegistrationParam.PROMO_CODE) as? String
    }

    /**
     * UNSTARTED, IN_PROGRESS and VALID all pass, so a code whose check has not finished does not
     * block validation.
     */
    override fun validate(): ValidationError? = when(validationState) {
        ValidationState.INVALID -> ValidationError.INVALID_PROMO_CODE
        else -> null
    }

    companion object {}

    enum class ValidationState {
        UNSTARTED, IN_PROGRESS, VALID, INVALID
    }
}
