/*
 * Drives a screen that sends a cash-on-delivery payment link to a customer, either by sharing it
 * through an app or by SMS, and reports the link's payment status. When a view attaches, the
 * presenter shows the link with the formatted phone, subscribes to status updates from the payment
 * controller and restarts the SMS countdown. A successful SMS share records the send time in
 * smsSentTime. It then starts a main-thread Runnable that repaints the countdown every 250 ms
 * until the refresh interval has passed, and then clears it. Detaching cancels any pending
 * countdown runs.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.os.Handler
import android.os.Looper
import app.core.RxSchedulers
import app.data.room.provider.Clock
import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.cod.CodPaymentStatus
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.AttachablePresenter

class DelayedCheckInPresenter(
    private val clock: Clock,
    private val codPaymentProvider: CodPaymentController,
    private val payment: CodPayment.Link,
    private var phoneNumber: PhoneNumber?,
    private val phoneFormatUtils: PhoneFormatBase,
    private val resources: TranslationResolver,
    private val dateFormatter: DateFormatter,
    private val smsRequestRefreshInterval: Duration
) : AttachablePresenter<DelayedCheckInView>() {

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Starts at the epoch, so on attach the first countdown run clears the text unless the
     * interval is longer than the time since the epoch.
     */
    var smsSentTime: DateTime = zeroTime

    /**
     * API errors are matched by code, and invalid payment status is checked before too-often SMS;
     * an IOException becomes the no-internet text and anything else the unknown-error text.
     * Because it uses view!!, it throws if the view has already detached.
     */
    private fun onShareViaSmsFailure(e: Throwable) {
        val text = when (e) {
            is ApiException -> {
                when {
                    e.error.codes.contains(ApiErrorCode.INVALID_PAYMENT_STATUS) -> {
                        R.string.delayed_check_in_error_invalid_payment_status
                    }
                    e.error.codes.contains(ApiErrorCode.TOO_OFTEN_SMS_PAYMENT_LINK) -> {
                        R.string.delayed_check_in_error_too_often_sms_payment_link
                    }
                    else -> R.string.error_unknown
                }
            }
            is IOException -> {
                R.string.no_internet
            }
            else -> {
                R.string.error_unknown
            }
        }
        view!!.showError(resources.getString(text))
    }

    /**
     * Runs only from the share success callback; it stamps the send time and schedules the
     * countdown at once.
     */
    private fun startSmsTimer() {
        smsSentTime = clock.now()
        handler.post(countdownTask)
    }

    private val countdownTask = object : Runnable {
        override fun run() {
            // Example with a 60 s interval: checked 45 s after sending, the elapsed time is not
            // longer, so 15 s are shown and the task posts itself again; checked 61 s after
            // sending, the text is cleared and the loop ends.
            if (Duration(smsSentTime, clock.now()).isLongerThan(smsRequestRefreshInterval)) {
                view?.setCountdownText(null)
            } else {
                val remainingTime = Duration(clock.now(), smsSentTime + smsRequestRefreshInterval)
                val timerValue = dateFormatter.formatDuration(remainingTime)
                val text = resources.getStringFormatted(R.string.delayed_check_in_share_via_sms_timeout_format, timerValue)
                view?.setCountdownText(text)
                // Reposting is what keeps the loop going; only the interval expiring or
                // removeCallbacks in onViewDetached stops it.
                handler.postDelayed(this, 250L)
            }
        }
    }

    private fun showSharingInfo() {
        view?.showShareLink(payment.link, phoneFormatUtils.formatNumber(phoneNumber))
    }

    /**
     * Only a direct number can receive the SMS; null or any other kind throws, and the message
     * says the button should not be pressed in that case.
     */
    private fun shareViaSms(number: PhoneNumber?) {
        when (number) {
            is PhoneNumber.Direct -> {
                // Results arrive on the main scheduler, so the view and the handler are touched on
                // the UI thread; doFinally hides the loading state after success and error alike.
                val d = codPaymentProvider.shareLink(payment, number)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnSubscribe { showSmsProgress(it) }
                    .doFinally { hideSmsProgress() }
                    .subscribe({
                        startSmsTimer()
                    }, {
                        onShareViaSmsFailure(it)
                    })
                addDisposable(d)
            }
            else -> throw IllegalStateException("shouldn't be pressed with non-direct number or null: $number")
        }
    }

    private fun showSmsProgress(disposable: Disposable) {
        view!!.setLoading(true)
    }

    private fun hideSmsProgress() {
        view!!.setLoading(false)
    }

    /**
     * Success and failure each show a message; any other status kind does nothing.
     */
    private fun onPaymentStatusUpdate(status: CodPaymentStatus) {
        when (status) {
            is CodPaymentStatus.Success -> {
                view!!.showSuccessMessage(resources.getString(R.string.delayed_check_in_dialog_message_success))
            }
            is CodPaymentStatus.Failure -> {
                view!!.showDialogMessage(status.message.create(resources))
            }
        }
    }

    /**
     * Replaces the number used for SMS and re-renders the link with the newly formatted phone.
     */
    fun setPhoneNumber(phone: PhoneNumber?) {
        this.phoneNumber = phone
        showSharingInfo()
    }

    fun shareViaApp() {
        view!!.showShareMessage(resources.getStringFormatted(R.string.delayed_check_in_share_via_app_message_format, payment.link))
    }

    fun onShareViaSmsClicked() {
        shareViaSms(phoneNumber)
    }

    // region AttachablePresenter implementation

    override fun onViewAttached(view: DelayedCheckInView) {
        showSharingInfo()

        addDisposable(codPaymentProvider.observeLinkStatus(payment)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { status ->
                onPaymentStatusUpdate(status)
            })

        // Resumes the countdown after reattaching; smsSentTime is kept, so the timer continues
        // from the original send time.
        handler.post(countdownTask)
    }

    override fun onViewDetached() {
        super.onViewDetached()

        // Stops the reposting loop so that it does not keep running while no view is attached.
        handler.removeCallbacks(countdownTask)
    }

    // endregion

    companion object {
        val zeroTime = DateTime(0L)
    }
}
