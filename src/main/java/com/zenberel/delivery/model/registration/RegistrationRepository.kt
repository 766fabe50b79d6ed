/*
 * Carries out the phone sign-in steps. verifyPhone wraps the callback-based AuthorizationManager
 * login in a Single. sendVerificationSms calls SmsApi and maps a completion or an ApiException to
 * a SendSmsResult. Both methods format the phone with PhoneFormatBase before sending it, but the
 * results they emit keep the unformatted number. Known failures become result values, so
 * subscribers branch on the result type rather than on onError.
 */
package com.zenberel.delivery.model.registration

import app.data.room.provider.Clock

import br.delivery.R

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.LoadCallback
import com.zenberel.delivery.model.registration.result.SendSmsResult
import com.zenberel.delivery.model.registration.result.VerificationResult
import com.zenberel.delivery.model.registration.sms.SendVerificationSmsRequest
import com.zenberel.delivery.model.registration.sms.SmsApi
import com.zenberel.delivery.ui.authorization.verify.state.VerificationState

import io.reactivex.Single

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.StringValue

class RegistrationRepository(
    private val api: SmsApi,
    private val clock: Clock,
    private val deviceIdProviderContract: DeviceIdProvider2,
    private val utils: PhoneFormatBase
) : RegistrationService {

    override fun verifyPhone(phone: String, code: VerificationState.Valid): Single<VerificationResult> {
        // Login starts only on subscribe; disposing the Single does not cancel it and only stops
        // the result from being delivered.
        return Single.create { emitter ->
            val callback = object : LoadCallback {
                override fun onError(error: Consts.Errors?) {
                    // Every error becomes a success value; the callback never calls
                    // emitter.onError.
                    val result = when (error) {
                        // Wrong credentials lead on to registration, carrying the raw phone and
                        // the code that was entered.
                        Consts.Errors.INCORRECT_CREDENTIALS -> VerificationResult.RegistrationRequired(
                            number = phone,
                            code = code.value
                        )
                        Consts.Errors.REQUIRED_CAPTCHA -> VerificationResult.Cancelled
                        else -> {
                            val errorMessage = StringValue.Res(errorToStringRes(error))
                            VerificationResult.Failure(message = errorMessage)
                        }
                    }
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(result)
                    }
                }

                override fun onSuccess() {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(VerificationResult.Loading)
                    }
                }
            }
            AuthorizationManager.getInstance().login(
                utils.format(phone),
                code.value,
                callback
            )
        }
    }

    override fun sendVerificationSms(phone: String): Single<SendSmsResult> {
        // Formatting, the !! check and the device-ID read all run when this method is called, not
        // on subscribe, so a null formatted phone throws here rather than through the Single.
        val formattedPhone = utils.format(phone)!!
        val deviceId = deviceIdProviderContract.getDeviceId()
        val request = SendVerificationSmsRequest(
            phone = formattedPhone,
            uniqueDeviceId = deviceId
        )

        return api.sendVerificationSms(request)
            .toSingle<SendSmsResult> {
                SendSmsResult.Success(
                    phone = phone,
                    lastSmsRequestTime = clock.now()
                )
            }
            .onErrorReturn { error ->
                when (error) {
                    is ApiException -> mapApiException(error)
                    else -> throw error
                }
            }
    }

    /**
     * Null and any error not listed here map to R.string.error_unknown.
     */
    private fun errorToStringRes(errors: Consts.Errors?) =
        when (errors) {
            Consts.Errors.INVALID_PHONE -> R.string.invite_failed_invalid_phone
            Consts.Errors.INVALID_CODE -> R.string.profile_phone_wrong_code
            Consts.Errors.INCORRECT_CREDENTIALS -> R.string.error_wrong_phone_code
            Consts.Errors.COURIER_IS_BANNED -> R.string.you_are_banned_message
            Consts.Errors.NO_INTERNET -> R.string.no_internet
            Consts.Errors.DEVICE_DISABLED -> R.string.error_device_disabled
            else -> R.string.error_unknown
        }

    private fun mapApiException(e: ApiException): SendSmsResult {
        // A server message takes priority and is shown verbatim, even when the codes include
        // REQUIRED_CAPTCHA.
        val errorMessage = e.error.message
        val convertedErrorMessage = if (errorMessage != null) {
            SendSmsResult.SmsFailure(StringValue.Raw(errorMessage))
        } else {
            // 0 means the server asks for a captcha instead of showing an error
            val errorRes = if (e.error.codes.contains(ApiErrorCode.REQUIRED_CAPTCHA)) {
                0
            } else {
                R.string.error_unknown
            }

            // With no message, codes containing REQUIRED_CAPTCHA give 0 and so CaptchaRequired;
            // without that code the result is SmsFailure with error_unknown.
            if (errorRes != 0) {
                SendSmsResult.SmsFailure(StringValue.Res(errorRes))
            } else {
                SendSmsResult.CaptchaRequired
            }
        }

        return convertedErrorMessage
    }
}
