/*
 * Drives the screen where the user picks how to check in at one address of a cached order, and
 * optionally how many paid waiting minutes to charge. The constructor resolves the order and
 * address and derives the selectable minute range once. onViewAttached then lists the options and
 * may start check-in at once. paidWaitingActive and selectedMinutes are shared by rendering,
 * progress and the minutes handed on. A plain method goes straight to OrderActionsView, while a
 * COD choice first goes through CodPaymentController. Both paths end by closing the view.
 */
package com.zenberel.delivery.ui.order_checkin

import app.core.RxSchedulers
import app.data.room.provider.ServerClock
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import app.orders.state.OrdersRepository
import br.delivery.R
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.order.waiting.PaidWaitingService
import com.zenberel.delivery.ui.order_checkin.type.CheckinType
import com.zenberel.delivery.ui.orders.OrderActionsView
import io.reactivex.disposables.Disposable
import app.core.base.logging.Logger
import org.joda.time.Seconds
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.base.utils.withDelayedProgress
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CodPaymentType
import ru.mibetec.model.order.local.Order
import java.io.IOException

class CheckInTypePresenter(
    private val parameters: CheckInTypeFragment.Parameters,
    private val resources: TranslationResolver,
    private val orderExecutionView: OrderActionsView,
    private val codPaymentProvider: CodPaymentController,
    orderProviderContract: OrdersRepository,
    appConfigProvider: AppConfigRepository,
    paidWaitingProvider: PaidWaitingService
) : AttachablePresenter<CheckInTypeView>() {

    /**
     * Holds the running COD payment request. It is set on subscribe and cleared in doFinally, so a
     * non-null value means a request is still in flight.
     */
    private var disposable: Disposable? = null
    /**
     * Resolved once at construction. A missing order throws here, and an unknown address id makes
     * first throw, so the presenter cannot be created in either case.
     */
    private val order = orderProviderContract.findOrder(parameters.orderId) ?: throw IllegalStateException("Order not found in cachce")
    private val address = order.addresses.first { it.id == parameters.addressId }
    /**
     * Upper bound of the minute picker. It is the paid waiting time rounded up to whole minutes,
     * or 0 when changing the waiting time is not allowed.
     */
    private val paidWaitingMinutes: Int
    private val minMinutes = 0
    private val minutesRange: List<Int>
    private var paidWaitingActive = false
    /**
     * Null when changing the waiting time is disallowed, which makes getChargeableMinutes return
     * null. Otherwise it starts at 0.
     */
    private var selectedMinutes: Int? = null

    init {
        if (appConfigProvider.serverConfig.isAllowedToChangeWaitingTime) {
            val startTime = address.startPaidWaitingDateTime

            // если платное ожидание было прервано, то конечной точкой будет время прерывания,
            // а не текущее время сервера
            val endTime = paidWaitingProvider.getInterruption(order.id, address.id)?.timestamp ?: ServerClock.now()

            // если ожидание не было начато или почему-то оказалось что endTime до startTime - устанавливаем верхнюю границу в 0
            paidWaitingMinutes = if (startTime == null || endTime.isBefore(startTime)) {
                0
            } else {
                val seconds = Seconds.secondsBetween(startTime, endTime).seconds
                // Rounds up to whole minutes. 125 s gives 125/60 = 2, and 2*60-125 = -5 is
                // non-zero, so the result is 3. Exactly 120 s gives 2.
                seconds / 60 + if (seconds / 60 * 60 - seconds == 0) 0 else 1
            }
            // The range is inclusive, so 3 paid minutes give [0, 1, 2, 3]. With 0 paid minutes the
            // list has a single entry and hasMinuteOptions is false.
            minutesRange = (minMinutes..paidWaitingMinutes).toList()
            selectedMinutes = 0
        } else {
            paidWaitingMinutes = 0
            selectedMinutes = null
            minutesRange = listOf()
        }
    }

    override fun onViewAttached(view: CheckInTypeView) {
        view.showCheckInTypes(buildCheckInItems())
        // The minute picker is drawn only when there are at least two values to choose from.
        if (hasMinuteOptions()) {
            renderState()
        }

        val hasMultipleMethods = address.checkInMethods.size > 1
        val hasDelayedMethod = address.checkInMethods.contains(Address.CheckInMethod.DELAYED)

        // With no minute choice, at most one method and no DELAYED method, there is nothing to
        // pick. That method starts at once and the view closes.
        if (!hasMinuteOptions() && !hasMultipleMethods && !hasDelayedMethod) {
            startCheckIn(listOf(address.checkInMethods[0]))
        }
    }

    /**
     * Redraws the whole paid waiting block from paidWaitingActive and selectedMinutes. The active
     * branch requires selectedMinutes to be non-null.
     */
    private fun renderState() {
        val view = this.view!!
        if (paidWaitingActive) {
            view.clearPaidWaiting()
            view.showPaidWaitingTimes(minutesRange, formatMinutes(minMinutes), formatMinutes(paidWaitingMinutes), selectedMinutes!!)
            view.setPaidWaitingProgress(calculateProgress(), formatMinutes(selectedMinutes!!))
            // A non-zero points amount takes precedence over the payment method. Payment methods
            // outside the listed ones leave the text unchanged.
            if (order.isPaidWaitingHandledAutomatically) {
                if (order.paidWaitingTimespanAmountPoints.isNonZero()) {
                    view.setPaymentMethodText(resources.getString(R.string.paid_waiting_payment_method_auto_points))
                } else {
                    when (order.paymentMethod) {
                        Order.PaymentMethod.CASH -> view.setPaymentMethodText(resources.getString(R.string.paid_waiting_payment_method_auto_cash))
                        Order.PaymentMethod.QIWI -> view.setPaymentMethodText(resources.getString(R.string.paid_waiting_payment_method_auto_qiwi))
                        Order.PaymentMethod.ON_ACCOUNT, Order.PaymentMethod.BANK_CARD, Order.PaymentMethod.PAYMENT_SYSTEM -> view.setPaymentMethodText(
                            resources.getString(R.string.paid_waiting_payment_method_auto_cashless)
                        )
                        else -> Unit
                    }
                }
            } else {
                view.hidePaidWaitingHint()
            }
        } else {
            // The inactive state shows the same range pinned at position 0 with zero progress.
            // selectedMinutes is kept, so turning waiting back on restores it.
            view.resetWaitingView()
            view.showPaidWaitingTimes(minutesRange, formatMinutes(minMinutes), formatMinutes(paidWaitingMinutes), 0)
            view.setPaidWaitingProgress(0f, formatMinutes(0))
            view.hidePaidWaitingHint()
        }
    }

    /**
     * Plain method items go straight to startCheckIn. COD items first request a payment with the
     * selected minutes, then route the result to onPaymentChosen or onCheckInError.
     */
    fun onCheckInTypeClicked(checkinType: CheckinType) {
        when (checkinType) {
            is CheckinType.CheckinMethodsType -> startCheckIn(checkinType.methods)
            is CheckinType.CodCheckinType -> {
                // преотвращаем множественные клики
                if (disposable?.isDisposed != false) {
                    val view = this.view!!
                    codPaymentProvider.chooseCodPaymentType(order, address, checkinType.codPaymentType, selectedMinutes)
                        .observeOn(RxSchedulers.mainScheduler)
                        .withDelayedProgress(
                            {
                                view.showBlockingProgress()
                            },
                            {
                                view.hideBlockingProgress()
                            }
                        )
                        .doOnSubscribe { disposable = it }
                        .doFinally { disposable = null }
                        .subscribe(
                            ::onPaymentChosen,
                            ::onCheckInError
                        )
                        .also { addDisposable(it) }
                }
            }
        }
    }

    fun refresh() = renderState()

    /**
     * Turns paid waiting on and redraws without showing the notice, unlike
     * setPaidWaitingActive(true).
     */
    fun startPaidWaiting() {
        paidWaitingActive = true
        renderState()
    }

    /**
     * Does nothing when the value is unchanged. Enabling only shows the notice and leaves the flag
     * false, while disabling applies the change and redraws immediately.
     */
    fun setPaidWaitingActive(paidWaitingActive: Boolean) {
        if (this.paidWaitingActive != paidWaitingActive) {
            // показываем диалог с подтверждением включения платного ожидания
            if (paidWaitingActive) {
                view!!.showPaidWaitingNotice()
            } else {
                this.paidWaitingActive = paidWaitingActive
                renderState()
            }
        }
    }

    /**
     * Updates only the progress bar, not the whole block. For example, 2 selected out of 4 paid
     * minutes gives progress 0.5.
     */
    fun setSelectedMinutes(minutes: Int) {
        selectedMinutes = minutes
        view!!.setPaidWaitingProgress(calculateProgress(), formatMinutes(minutes))
    }

    /**
     * Each payment kind hands off to a different OrderActionsView action. The screen closes
     * afterwards in every case.
     */
    private fun onPaymentChosen(payment: CodPayment) {
        when (payment) {
            is CodPayment.Link -> orderExecutionView.linkCodPhone(payment, address.phone)

            is CodPayment.Cash -> orderExecutionView.dismissActions()

            is CodPayment.Card -> orderExecutionView.attachCodCard(payment, selectedMinutes)
        }

        view!!.close()
    }

    // Errors
    private fun onCheckInError(error: Throwable) {
        // LegacyApiException is mapped by its first error code, and an empty error list falls back
        // to error_unknown. IOException maps to no internet, and anything else to a generic error.
        val errorMessage = when (error) {
            is LegacyApiException -> when (error.errors.firstOrNull()) {
                Consts.Errors.NO_COD_REQUIRED_ON_POINT -> R.string.error_no_cod_required_on_point
                Consts.Errors.PAYMENT_ALREADY_COMPLETE -> R.string.error_payment_already_complete
                Consts.Errors.INVALID_COD_PAYMENT_TYPE -> R.string.error_invalid_cod_payment_type
                Consts.Errors.UNABLE_TO_CREATE_COD_PAYMENT -> R.string.error_unable_to_create_cod_payment
                else -> R.string.error_unknown
            }
            is IOException -> {
                R.string.no_internet
            }
            else -> R.string.error
        }

        Logger.e("CheckInTypePresenter", "onChoosePaymentTypeFailure", error)

        view!!.showError(resources.getString(errorMessage))
    }

    // Utils
    private fun startCheckIn(methods: List<Address.CheckInMethod>) {
        when {
            methods.contains(Address.CheckInMethod.SIGNATURE) -> {
                orderExecutionView.submitRecipientDetails(
                    order.id, address.id, address.person,
                    address.name, false, false, parameters.courierLocation, getChargeableMinutes()
                )
            }
            methods.contains(Address.CheckInMethod.PHOTO) -> {
                orderExecutionView.confirmCheckIn(order.id, address.id, address.name, parameters.courierLocation, getChargeableMinutes())
            }
            methods.contains(Address.CheckInMethod.QR_CODE) && methods.contains(Address.CheckInMethod.CODE) -> {
                orderExecutionView.startCheckIn(address.id, parameters.courierLocation, getChargeableMinutes())
            }
            methods.contains(Address.CheckInMethod.QR_CODE) -> {
                orderExecutionView.submitCheckIn(address.id, true, null, parameters.courierLocation, getChargeableMinutes())
            }
            methods.contains(Address.CheckInMethod.CODE) -> {
                orderExecutionView.startCheckOut(address.id, parameters.courierLocation, getChargeableMinutes())
            }
        }
        view!!.close()
    }

    /**
     * Builds items in a fixed order: signature, photo, one combined item for QR_CODE and CODE,
     * then one COD item per payment type when DELAYED is offered. Payment types mapped to null are
     * left out.
     */
    private fun buildCheckInItems(): List<CheckinType> {
        return mutableListOf<CheckinType>().apply {
            if (address.checkInMethods.contains(Address.CheckInMethod.SIGNATURE)) {
                val signature = CheckinType.CheckinMethodsType(
                    R.string.take_signature,
                    R.drawable.ic_take_signature,
                    listOf(Address.CheckInMethod.SIGNATURE)
                )
                add(signature)
            }
            if (address.checkInMethods.contains(Address.CheckInMethod.PHOTO)) {
                add(CheckinType.CheckinMethodsType(R.string.take_photo, R.drawable.ic_take_photo, listOf(Address.CheckInMethod.PHOTO)))
            }
            if (address.checkInMethods.contains(Address.CheckInMethod.QR_CODE) || address.checkInMethods.contains(Address.CheckInMethod.CODE)) {
                // QR_CODE is always placed before CODE, and a missing one is dropped, so
                // startCheckIn receives one or both.
                val otherCheckinTypeParameters = listOfNotNull(
                    address.checkInMethods.firstOrNull { it == Address.CheckInMethod.QR_CODE },
                    address.checkInMethods.firstOrNull { it == Address.CheckInMethod.CODE }
                )
                add(CheckinType.CheckinMethodsType(R.string.other_checkin, R.drawable.ic_other_checkin, otherCheckinTypeParameters))
            }
            if (address.checkInMethods.contains(Address.CheckInMethod.DELAYED)) {
                addAll(address.codPaymentTypes.mapNotNull(::createPaymentItem))
            }
        }
    }

    /**
     * CASH is always offered. The link types are dropped when shouldHideIbox holds, and IBOX is
     * offered only when tap-to-go is available.
     */
    private fun createPaymentItem(providerType: CodPaymentType): CheckinType.CodCheckinType? = when (providerType) {
        CodPaymentType.CASH -> CheckinType.CodCheckinType(R.string.check_in_method_title_delayed_cash, R.drawable.ic_check_in_method_delayed_cash, providerType)
        CodPaymentType.RAZORPAY,
        CodPaymentType.SBERBANK -> {
            if (!shouldHideIbox()) {
                CheckinType.CodCheckinType(R.string.check_in_method_title_delayed_link, R.drawable.ic_check_in_method_delayed_link, providerType)
            } else {
                null
            }
        }
        CodPaymentType.IBOX -> {
            if (codPaymentProvider.isTapToGoAvailable()) {
                CheckinType.CodCheckinType(R.string.check_in_method_title_delayed_card, R.drawable.ic_check_in_method_delayed_link, providerType)
            } else {
                null
            }
        }
    }

    /**
     * Splits the minutes into hours and a remainder. 75 gives 1 hour 15 minutes, and 60 shows only
     * the hour part. 0 shows 0 minutes, so the text is never empty.
     */
    private fun formatMinutes(minutes: Int): String {
        val hour = minutes / 60
        val min = minutes - hour * 60
        val builder = StringBuilder()
        if (hour > 0) {
            builder.append("$hour ${resources.getString(R.string.h)}")
        }
        if (min > 0 || hour == 0) {
            if (builder.isNotEmpty()) {
                builder.append(' ')
            }
            builder.append("$min ${resources.getString(R.string.min_short)}")
        }
        return builder.toString()
    }

    private fun hasMinuteOptions() = minutesRange.size > 1

    private fun calculateProgress() = (selectedMinutes!! - minMinutes).toFloat() / (paidWaitingMinutes - minMinutes)

    /**
     * Returns null when minute selection is disabled and 0 when paid waiting is off. Otherwise it
     * adds the order's free waiting minutes to the selection, so 5 selected with 10 free gives 15.
     */
    private fun getChargeableMinutes(): Int? {
        val selectedMinutes = selectedMinutes ?: return null
        // добавляем к количеству оплачиваемых минут бесплатные только если платное ожидание включено
        return if (paidWaitingActive) {
            selectedMinutes + order.freeWaitingMinutes
        } else {
            0
        }
    }

    /**
     * True only when the address lists IBOX and both tap-to-go and COD payments are enabled. In
     * that case the link options are dropped.
     */
    private fun shouldHideIbox() = address.codPaymentTypes.contains(CodPaymentType.IBOX) && codPaymentProvider.isTapToGoAvailable() && codPaymentProvider.isCodPaymentEnabled()
}
