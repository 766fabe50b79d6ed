/*
 * Lets a courier take cash-on-delivery by card or by payment link, then follows each payment to
 * its outcome. chooseCodPaymentType asks the server for a payment at a delivery point. For IBOX it
 * first reuses a card payment that savePendingPayment stored less than four hours ago.
 * observeCardStatus and observeLinkStatus merge periodic server polls with matching push
 * notifications into one status stream. The Tap to Go calls share one session field, so
 * startTapToGoSession must run before getCurrentOrder or submitAccessCode, which otherwise throw
 * NoSuchElementException.
 */
package com.zenberel.delivery.model.cod

import android.os.Build
import br.delivery.R
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.Tap2GoLauncher
import com.zenberel.delivery.model.cod.payment.CodPaymentApi
import com.zenberel.delivery.model.cod.payment.CodPaymentTypeApi
import com.zenberel.delivery.model.cod.payment.SaveTapToGoAccessCodeRequest
import com.zenberel.delivery.model.cod.payment.ShareCodPaymentLinkRequest
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import app.data.room.provider.Clock
import app.time.formatIsoDateTime
import app.core.base.logging.Logger
import app.core.RxSchedulers
import org.joda.time.Duration
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.retryWithBackoffCompletable
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPointCheckInDelayedFailed
import ru.mibetec.model.analytics.events.OrderPointCheckInDelayedSelected
import ru.mibetec.model.appconfig.client.local.AppConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CodPaymentType
import ru.mibetec.model.order.local.Order
import java.io.IOException
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class CodPaymentController(
    private val appClientConfig: AppConfig,
    private val chooseCodPaymentTypeApi: CodPaymentTypeApi,
    private val clock: Clock,
    private val codPaymentApi: CodPaymentApi,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val deviceInfoProvider: DeviceInfoSource,
    private val finishingCardPaymentDao: PendingCodPaymentDao,
    private val manager: AuthorizationManager
) {

    /**
     * Set only by startTapToGoSession and read by getCurrentOrder and submitAccessCode. It is null
     * until the first start, and each later start replaces it.
     */
    private var tapToGoSession: TapToGoSession? = null

    /**
     * For IBOX, a stored pending card payment for the same order and address is returned without a
     * request. Otherwise the check-in location is prepared and the type is sent as its lowercase
     * name with the current time, and the reply is turned into a CodPayment. Success and failure
     * are both reported to analytics.
     */
    fun chooseCodPaymentType(order: Order, address: Address, type: CodPaymentType, originAddressId: Int?): Single<CodPayment> {
        // Prunes stale pending payments on every call, whatever the type.
        removeExpiredPayments()
        if (type == CodPaymentType.IBOX) {
            val pendingCodPayment = findPendingPayment(orderId = order.id, addressId = address.id)
            if (pendingCodPayment != null) {
                return Single.just(
                    CodPayment.Card(
                        pendingCodPayment.codPaymentId,
                        pendingCodPayment.data,
                        pendingCodPayment.orderId,
                        pendingCodPayment.addressId
                    )
                )
            }
        }

        // The prepared location value may be null, and then latitude and longitude are sent as
        // null.
        return ActionManager.prepareCheckInLocation(
            address.lat,
            address.lon
        )
            .flatMap { location ->
                chooseCodPaymentTypeApi.choose(type.name.toLowerCaseUs(), order.id, address.id,
                    clock.now().formatIsoDateTime(), location.value?.latitude, location.value?.longitude, originAddressId)
            }.map { CodPayment.create(it.nonCashPayment, order.id, address.id) }
            .doOnSuccess { Analytics.trackEvent(OrderPointCheckInDelayedSelected(order.id, address.id, address.sequence)) }
            .doOnError {
                // Reduces the error to one code: the first server error of a LegacyApiException
                // (UNKNOWN_ERROR if the list is empty), NO_INTERNET for an IOException, and
                // UNKNOWN_ERROR for anything else.
                val error = when (it) {
                    is LegacyApiException -> it.errors.firstOrNull() ?: Consts.Errors.UNKNOWN_ERROR
                    is IOException -> Consts.Errors.NO_INTERNET
                    else -> Consts.Errors.UNKNOWN_ERROR
                }

                Analytics.trackEvent(OrderPointCheckInDelayedFailed(order.id, address.id, address.sequence, error))
            }
    }

    fun startTapToGoSession(iBoxLogin: String, order: Order) {
        tapToGoSession = TapToGoSession(iBoxLogin, order)
    }

    fun getCurrentOrder(): Order = tapToGoSession?.order ?: missingActivationData()

    /**
     * Fire-and-forget: the caller gets no result. The request goes through the backoff retry
     * helper with 12 and ten seconds. On success the courier is updated; on final failure the
     * error is only logged.
     */
    fun submitAccessCode(code: String) {
        val loginData = tapToGoSession?.tapToGoLogin ?: missingActivationData()
        val request = SaveTapToGoAccessCodeRequest(code, loginData)
        codPaymentApi.saveTapToGoAccessCode(request)
            .retryWithBackoffCompletable(12, Duration.standardSeconds(10))
            .subscribe(
                { manager.courier!!.update() },
                { Logger.error("Tap2Go", it.message ?: "", it) }
            )
            .consumeDisposable()
    }

    fun shareLink(payment: CodPayment.Link, phone: PhoneNumber.Direct?): Completable {
        val link = ShareCodPaymentLinkRequest(payment.id, phone?.raw)
        return codPaymentApi.share(link)
    }

    fun isCodPaymentEnabled(): Boolean {
        return this.appClientConfig.isOrderCheckInLinkPaymentHiddenForCard
    }

    fun isTapToGoOnboardingEnabled(): Boolean = appClientConfig.isTapToGoOnboardingEnabled

    /**
     * Both checks must hold: Android 9 (API 28) or newer with NFC, and the device info source
     * reporting Tap2GoLauncher as installable.
     */
    fun isTapToGoAvailable(): Boolean = isDeviceSupported() && deviceInfoProvider.isInstallable(Tap2GoLauncher)

    fun isPermissionRequestNeeded(): Boolean = isDeviceSupported() && !hasPermission()

    fun hasPermission(): Boolean = deviceInfoProvider.isInstallable(Tap2GoLauncher)

    fun isDeviceSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && deviceInfoProvider.isNfcAvailable()

    /**
     * Goes through findPendingPayment, so an entry older than four hours is deleted first and
     * counts as absent.
     */
    fun hasPendingPayment(payment: CodPayment.Card): Boolean {
        val pendingCodPayment = findPendingPayment(orderId = payment.orderId, addressId = payment.addressId)
        return pendingCodPayment != null
    }

    /**
     * Polls at once, then every codPaymentStatusPollInterval on the background scheduler, and also
     * listens for pushes. Nothing removes duplicates, so the same status can come from both
     * sources. The stream never completes on its own; disposing it also unregisters the push
     * callback.
     */
    fun observeCardStatus(payment: CodPayment.Card): Observable<CodPaymentStatus> {
        return Observable.merge(
            Observable.interval(
                0,
                appClientConfig.codPaymentStatusPollInterval.millis,
                TimeUnit.MILLISECONDS,
                RxSchedulers.backgroundScheduler
            )
                .flatMapMaybe { queryStatus(payment.id) },
            statusStream(payment.id)
        )
    }

    /**
     * Same merge of polling and pushes as observeCardStatus, keyed by the link payment's id.
     */
    fun observeLinkStatus(payment: CodPayment.Link): Observable<CodPaymentStatus> {
        return Observable.merge(
            Observable.interval(
                0,
                appClientConfig.codPaymentStatusPollInterval.millis,
                TimeUnit.MILLISECONDS,
                RxSchedulers.backgroundScheduler
            )
                .flatMapMaybe { queryStatus(payment.id) },
            statusStream(payment.id)
        )
    }

    /**
     * The timestamp is the current time, which starts the four-hour window after which
     * removeExpiredPayments deletes the entry.
     */
    fun savePendingPayment(payment: CodPayment.Card) {
        finishingCardPaymentDao.save(
            PendingCodPayment(
                codPaymentId = payment.id,
                orderId = payment.orderId,
                addressId = payment.addressId,
                data = payment.data,
                timestamp = clock.now()
            )
        )
    }

    /**
     * Turns one server reply into a status or into nothing. An unrecognised status string gives an
     * empty result. Request errors are also turned into empty, so a failed poll only skips that
     * tick and does not end the interval stream.
     */
    private fun queryStatus(checkInId: Int): Maybe<CodPaymentStatus> {
        return codPaymentApi.queryCodPaymentStatus(codPaymentId = checkInId)
            .flatMapMaybe {
                // For error and expired, the server's errorMessage is shown as raw text when
                // present; otherwise a local string resource for that case is used.
                val status = when (it.status) {
                    "complete" -> CodPaymentStatus.Success
                    "error" -> CodPaymentStatus.Failure(it.errorMessage?.let { toAlertText -> StringValue.Raw(toAlertText) } ?: StringValue.Res(R.string.delayed_check_in_dialog_message_failure))
                    "expired" -> CodPaymentStatus.Failure(it.errorMessage?.let { toAlertText -> StringValue.Raw(toAlertText) } ?: StringValue.Res(R.string.delayed_check_in_dialog_message_expired))
                    else -> null
                }
                status?.let { ev -> Maybe.just(ev) } ?: Maybe.empty()
            }
            .onErrorResumeNext(Maybe.empty<CodPaymentStatus>())
    }

    /**
     * The subject is fed only by the push listener for this payment id. The listener is added on
     * subscribe and removed when the stream is disposed or ends, so pushes that arrive before
     * subscription are not seen.
     */
    private fun statusStream(checkInId: Int): Observable<CodPaymentStatus> {
        val subject = PublishSubject.create<CodPaymentStatus>()

        val listener = PaymentPushListener(checkInId, subject)

        return subject.doOnSubscribe { globalPushHandler.addCallback(listener) }
            .doFinally { globalPushHandler.removeCallback(listener) }
    }

    /**
     * Deletes each stored payment whose timestamp is earlier than now minus four hours. For
     * example, one saved at 10:00 is still kept at exactly 14:00 and removed at 14:01.
     */
    private fun removeExpiredPayments() {
        val fourHoursAgo = clock.now().minusHours(4)
        finishingCardPaymentDao.all()
            .filter { it.timestamp.isBefore(fourHoursAgo) }
            .forEach { finishingCardPaymentDao.remove(it.codPaymentId) }
    }

    private fun findPendingPayment(orderId: String, addressId: String): PendingCodPayment? {
        removeExpiredPayments()
        return finishingCardPaymentDao.findByAddressId(orderId = orderId, addressId = addressId)
    }

    /**
     * The Nothing return type lets callers put it after the elvis operator in place of a value.
     */
    private fun missingActivationData(): Nothing {
        throw NoSuchElementException("field 'lastActivationData' should not be empty at this moment")
    }

    private class TapToGoSession(val tapToGoLogin: String, val order: Order)

    /**
     * Forwards push notifications about one payment id into the subject behind statusStream.
     */
    private class PaymentPushListener(
        private val checkInId: Int,
        private val subject: PublishSubject<CodPaymentStatus>
    ) : GlobalPushHandlerContract.PushCallback {
        override fun handle(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
            val checkInIdValue = pushNotification.extras["payment_id"]
            // A missing or non-numeric payment_id also fails this match and returns NO_ACTION.
            if (checkInIdValue?.toIntOrNull() != checkInId) {
                return GlobalPushHandlerContract.Action.NO_ACTION
            }

            // Only the success and fail notification types produce a status. A fail uses the push
            // body as the message when it is present.
            val status = when (pushNotification.type) {
                NotificationType.COD_PAYMENT_SUCCESS -> CodPaymentStatus.Success
                NotificationType.COD_PAYMENT_FAIL -> CodPaymentStatus.Failure(pushNotification.extras["body"]?.let { StringValue.Raw(it) } ?: StringValue.Res(R.string.delayed_check_in_dialog_message_failure))
                else -> return GlobalPushHandlerContract.Action.NO_ACTION
            }

            subject.onNext(status)
            return GlobalPushHandlerContract.Action.THROW_AWAY
        }
    }
}
