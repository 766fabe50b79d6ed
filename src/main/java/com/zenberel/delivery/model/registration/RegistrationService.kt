/*
 * Contract for phone sign-in: send an SMS code, then verify it, with each step reporting its
 * outcome as a result value in a Single.
 */
package com.zenberel.delivery.model.registration

import com.zenberel.delivery.model.registration.result.SendSmsResult
import com.zenberel.delivery.model.registration.result.VerificationResult
import com.zenberel.delivery.ui.authorization.verify.state.VerificationState

import io.reactivex.Single

interface RegistrationService {
    fun verifyPhone(phone: String, code: VerificationState.Valid): Single<VerificationResult>
    fun sendVerificationSms(phone: String): Single<SendSmsResult>
}
