/*
 * Drives the phone-verification screen: it requests an SMS code, counts down until another code
 * may be requested, and submits the entered code for verification. sendCode and verifyCode each
 * set a busy flag, show progress and subscribe on the main thread, and the flags drop repeat calls
 * while a request is in flight. Verification outcomes go to the coordinator: onAccept on success,
 * onDecline when registration is still needed. The countdown is a Runnable that reposts itself on
 * a main-thread Handler, and onDestroy removes it.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Handler
import android.os.Looper

import br.delivery.R

import com.zenberel.delivery.model.registration.RegistrationService
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import com.zenberel.delivery.model.registration.result.SendSmsResult
import com.zenberel.delivery.model.registration.result.VerificationResult
import com.zenberel.delivery.ui.authorization.verify.state.VerificationState

import app.data.room.provider.Clock
import app.di.locale.TranslationResolver

import org.joda.time.DateTime
import org.joda.time.Duration

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory
import ru.mibetec.base.utils.observeOnMainMaybe
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LoginEvent

class VerifyPresenter(
    private val coordinator: DialogScreenFactory.ConfirmListener,
    private val clock: Clock,
    private val phoneNumber: String,
    private val codeSent: Boolean,
    private val registrationFormProvider: RegistrationFormProviderContract,
    private val registrationProvider: RegistrationService,
    private val resources: TranslationResolver,
    private val dateFormatter: DateFormatter,
    private val smsRequestRefreshInterval: Duration,
    private val utils: PhoneFormatBase
) : BaseMoxyPresenter<VerifyView>() {
    /**
     * Stays Empty until setVerificationMethod supplies a value; verifyCode ignores calls unless
     * this is Valid, and the call option is shown only then.
     */
    private var verificationMethod: VerificationState = VerificationState.Empty
    /**
     * Set while a verification request runs, so a second verifyCode call is ignored; cleared by
     * hideVerifyProgress.
     */
    private var verifying = false
    private var sendingCode = false

    private var awaitingCode = false
    /**
     * Null until a code is known to be sent; while null the timer shows no timeout and does not
     * repost.
     */
    private var codeSentAt: DateTime? = null

    private val handler = Handler(Looper.getMainLooper())

    // Shows the remaining time until a new code may be requested, refreshing until the interval has passed
    private val resendTimer: Runnable = object : Runnable {
        override fun run() {
            when (val sentAt = codeSentAt) {
                null -> viewState.showResendTimeout(null)
                else -> {
                    // The comparison is strict: with a 60 s interval, sent at 10:00:00 and now
                    // 10:00:20, 20 s have elapsed, so the countdown continues.
                    val timeout = Duration(sentAt, clock.now()).isLongerThan(smsRequestRefreshInterval)
                    if (timeout) {
                        viewState.showResendTimeout(null)
                    } else {
                        // Remaining time runs from now to sentAt plus the interval; in that
                        // example 10:00:20 to 10:01:00 gives 40 s to format.
                        val duration: Duration = Duration(clock.now(), sentAt.plus(smsRequestRefreshInterval))
                        val time: String = dateFormatter.formatDuration(duration)
                        val timeoutMessage = resources.getStringFormatted(R.string.registration_auth_verify_timeout_format, time)
                        viewState.showResendTimeout(timeoutMessage)
                        // It reposts itself only in this branch, so the loop ends on its own once
                        // the interval has passed or codeSentAt is null.
                        handler.postDelayed(this, RESEND_TIME_UPDATE_INTERVAL)
                    }
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        viewState.setCallOptionVisible(verificationMethod is VerificationState.Valid)
        viewState.showVerifyBody(resources.getStringFormatted(R.string.registration_auth_verify_body_format, utils.formatDisplay(phoneNumber)!!))
        // The timer is posted rather than run, so its first tick comes on a later main-looper
        // turn, after codeSentAt below may have been set.
        handler.post(resendTimer)
        if (sendingCode) {
            viewState.showSendCodeProgress()
        } else {
            viewState.hideSendCodeProgress()
        }
        if (verifying) {
            viewState.showVerifyProgress()
        } else {
            viewState.hideVerifyProgress()
        }
        // If a code was already sent, the countdown starts from now; otherwise a new SMS is
        // requested and the countdown starts when it succeeds.
        if (codeSent) {
            codeSentAt = clock.now()
        } else {
            sendCode()
        }
    }

    private fun onVerificationFailure(error: Throwable?) {
        hideVerifyProgress()
        viewState.showVerifyError(resources.getString(R.string.error))
    }

    private fun hideVerifyProgress() {
        verifying = false
        viewState.hideVerifyProgress()
    }

    private fun onVerificationResult(result: VerificationResult) {
        when (result) {
            is VerificationResult.Loading -> {
                // Loading is handled as the success outcome here: the login is tracked and the
                // coordinator accepts.
                Analytics.trackEvent(LoginEvent)
                hideVerifyProgress()
                coordinator.onAccept()
            }
            is VerificationResult.Failure -> {
                hideVerifyProgress()
                viewState.showVerifyError(result.message.create(resources))
            }
            is VerificationResult.RegistrationRequired -> {
                hideVerifyProgress()
                // This throws if the form provider has no structure; the number and code are
                // stored on it before the coordinator declines.
                val registration = registrationFormProvider.structure!!
                registration.title = result.number
                registration.subtitle = result.code
                coordinator.onDecline()
            }
            is VerificationResult.Cancelled -> hideVerifyProgress()
        }
    }

    fun setVerificationMethod(method: VerificationState) {
        verificationMethod = method
        awaitingCode = false
        viewState.resetCodeState()
        viewState.setCallOptionVisible(method is VerificationState.Valid)
    }

    fun verifyCode() {
        if (verificationMethod is VerificationState.Valid && !verifying) {
            verifying = true
            viewState.showVerifyProgress()
            // Progress is cleared both in the result handlers and in doFinally, so it also clears
            // when the stream is disposed; the subscription is registered with addUntilDestroy.
            registrationProvider
                .verifyPhone(phoneNumber, verificationMethod as VerificationState.Valid)
                .observeOnMainMaybe()
                .doFinally { hideVerifyProgress() }
                .subscribe(
                    { onVerificationResult(it) },
                    { onVerificationFailure(it) }
                )
                .addUntilDestroy()
        }
    }

    private fun hideSendCodeProgress() {
        sendingCode = false
        viewState.hideSendCodeProgress()
    }

    private fun onSendCodeResult(result: SendSmsResult) {
        when (result) {
            is SendSmsResult.Success -> {
                hideSendCodeProgress()
                codeSentAt = clock.now()
                // The timer is run directly, not posted, so the countdown text appears at once and
                // then refreshes every RESEND_TIME_UPDATE_INTERVAL.
                resendTimer.run()
            }
            is SendSmsResult.SmsFailure -> {
                hideSendCodeProgress()
                val msg = result.errorMessageValue.create(resources)
                viewState.showSendCodeError(msg)
            }
            is SendSmsResult.Idle -> hideSendCodeProgress()
            is SendSmsResult.CaptchaRequired -> hideSendCodeProgress()
        }
    }

    private fun onSendCodeFailure(e: Throwable?) {
        hideSendCodeProgress()
        viewState.showSendCodeError(resources.getString(R.string.error))
    }

    fun sendCode() {
        if (sendingCode) return
        sendingCode = true
        viewState.showSendCodeProgress()
        registrationProvider
            .sendVerificationSms(phoneNumber)
            .observeOnMainMaybe()
            .doFinally { hideSendCodeProgress() }
            .subscribe(
                { onSendCodeResult(it) },
                { onSendCodeFailure(it) }
            )
            .addUntilDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reposting countdown so it no longer touches the view state after the presenter
        // is destroyed.
        handler.removeCallbacks(resendTimer)
    }

    companion object {
        /**
         * Milliseconds between countdown refreshes, four per second.
         */
        private const val RESEND_TIME_UPDATE_INTERVAL = 250L
    }
}
