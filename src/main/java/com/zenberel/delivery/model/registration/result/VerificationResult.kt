/*
 * States of phone-code verification: loading, failure with a message, cancellation, or a number
 * and code that still need registration.
 */
package com.zenberel.delivery.model.registration.result

import ru.mibetec.base.utils.StringValue

sealed class VerificationResult {

    object Loading : VerificationResult()

    data class Failure(val message: StringValue) : VerificationResult()

    object Cancelled : VerificationResult()

    data class RegistrationRequired(
        val number: String,
        val code: String
    ) : VerificationResult()

}
