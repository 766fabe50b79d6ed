/*
 * Runs the card cash-on-delivery check-in screen through a state property whose delegate renders
 * on every real change and saves the payment as pending on entering Finishing. On attach it
 * resumes a pending payment or starts a request, then subscribes to the card status stream, which
 * reloads the order before each status becomes Succeeded or Failed. Callers move the state with
 * fail, finish and release. View actions repeat the request or switch to cash or link payment
 * through the controller, after which the screen closes and the order actions view is told.
 */
package com.zenberel.delivery.ui.checkin.card

import br.delivery.R
import com.zenberel.delivery.model.cod.ChoosePaymentTypeException
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentController
import com.zenberel.delivery.model.cod.CodPaymentStatus
import com.zenberel.delivery.ui.orders.OrderActionsView
import app.core.base.logging.CrashReporter
import app.di.locale.TranslationResolver
import app.orders.state.OrdersRepository
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.observeOnMainMaybe
import ru.mibetec.base.utils.observeOnMainObservable
import ru.mibetec.base.utils.retryWithBackoffMaybe
import ru.mibetec.base.utils.withDelayedProgress
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.analytics.events.PaymentByRecipientSucceedEvent
import ru.mibetec.model.analytics.events.Tap2goErrorPayByLinkTapEvent
import ru.mibetec.model.analytics.events.Tap2goErrorReceiveCashTapEvent
import ru.mibetec.model.analytics.events.Tap2goErrorShownEvent
import ru.mibetec.model.order.local.CodPaymentType

/**
 * Drives the card check-in screen. The flow is Undefined → Requested → Finishing, Failed or
 * Cancelled. The card status stream can move it to Succeeded or Failed from any state.
 */
class CardCheckInPresenter(
    private val codPaymentProvider: CodPaymentController,
    private val orderExecutionView: OrderActionsView,
    private val checkInId: Int?,
    private val payment: CodPayment.Card,
    private val resources: TranslationResolver,
    private val orderProviderContract: OrdersRepository,
    initialCardCheckInState: CardCheckInState,
) : AttachablePresenter<CardCheckInView>() {

    /**
     * Holds the running payment-type choice. While it is set and not disposed, a second choice is
     * ignored, and doOnDispose resets it to null.
     */
    private var subscription: Disposable? = null
    /**
     * The order must already be in the repository cache when the presenter is built, or
     * construction throws IllegalStateException.
     */
    private val order = orderProviderContract.findOrder(payment.orderId) ?: error("Order not found in cache")
    /**
     * first throws NoSuchElementException if no address of the order has payment.addressId.
     */
    private val address = order.addresses.first { it.id == payment.addressId }
    /**
     * afterChange acts only when the value differs. The singleton states compare by identity, so
     * assigning Requested while in Requested does nothing. Failed has no equals, so every new
     * Failed instance renders again.
     */
    private var state by object : ObservableProperty<CardCheckInState>(initialCardCheckInState) {
        override fun afterChange(property: KProperty<*>, oldValue: CardCheckInState, newValue: CardCheckInState) {
            if (oldValue != newValue) {
                if (newValue is CardCheckInState.Finishing) {
                    // Saving before render lets a recreated presenter find hasPendingPayment in
                    // onViewAttached and resume straight into Finishing.
                    codPaymentProvider.savePendingPayment(payment)
                }
                render(newValue)
            }
        }
    }

    /**
     * Returns true in every state except Succeeded.
     */
    fun isNotSucceeded(): Boolean {
        return state !is CardCheckInState.Succeeded
    }

    fun getCurrentState(): CardCheckInState {
        return state
    }

    /**
     * CANCEL closes without touching the state, and REPEAT restarts the request with the
     * ERROR_POPUP source. view!! throws if no view is attached.
     */
    fun onAction(action: CardCheckInView.Action) {
        when (action) {
            CardCheckInView.Action.CANCEL -> view!!.close()
            CardCheckInView.Action.REPEAT -> requestCheckIn(false)
            CardCheckInView.Action.PAY_VIA_LINK -> selectLinkPayment()
            CardCheckInView.Action.PAY_VIA_CASH -> selectCashPayment()
        }
    }

    /**
     * The state is left as it was, so the Failed or Cancelled buttons stay on screen for another
     * try.
     */
    private fun onChoosePaymentTypeFailure(e: Throwable) {
        CrashReporter.logException(ChoosePaymentTypeException(e))
        view!!.showError(resources.getString(R.string.error_unknown))
    }

    /**
     * A Failure keeps its message; a Success becomes Succeeded.
     */
    private fun toCardCheckInState(status: CodPaymentStatus): CardCheckInState {
        return when (status) {
            is CodPaymentStatus.Failure -> {
                CardCheckInState.Failed(status.message)
            }

            is CodPaymentStatus.Success -> CardCheckInState.Succeeded
        }
    }

    /**
     * Setting Succeeded first renders the done screen before the close. Cash dismisses the order
     * actions, and Link hands the payment and the address phone on. A Card result throws
     * IllegalStateException.
     */
    private fun onPaymentChosen(payment: CodPayment) {
        state = CardCheckInState.Succeeded
        view!!.close()
        when (payment) {
            is CodPayment.Cash -> {
                orderExecutionView.dismissActions()
            }

            is CodPayment.Link -> {
                orderExecutionView.linkCodPhone(payment, address.phone)
            }

            is CodPayment.Card -> throw IllegalStateException()
        }
    }

    /**
     * A null message falls back to the generic error resource. This is only valid from Requested:
     * a repeat call while Failed is ignored, and any other state throws. For example, fail(null)
     * in Requested gives Failed(Res(error_unknown)) and tracks Tap2goErrorShownEvent.
     */
    fun fail(message: String?) {
        val value = message?.let { StringValue.Raw(it) } ?: StringValue.Res(R.string.error_unknown)
        when (state) {
            is CardCheckInState.Requested -> {
                state = CardCheckInState.Failed(value)
                Analytics.trackEvent(Tap2goErrorShownEvent(order.id))
            }

            is CardCheckInState.Failed -> Unit

            else -> illegalTransition(state, CardCheckInState.Failed(value))
        }
    }

    /**
     * The address must offer CASH, which is the same condition under which cashButton shows the
     * button; otherwise this throws IllegalStateException.
     */
    private fun selectCashPayment() {
        val paymentType = address.codPaymentTypes.firstOrNull { it == CodPaymentType.CASH }
            ?: error("can't select cash payment without type")
        Analytics.trackEvent(Tap2goErrorReceiveCashTapEvent(order.id))
        choosePaymentType(paymentType)
    }

    /**
     * Takes whichever of SBERBANK or RAZORPAY comes first in the address list, which matches the
     * condition linkButton uses.
     */
    private fun selectLinkPayment() {
        val paymentType = address.codPaymentTypes.firstOrNull {
            it == CodPaymentType.SBERBANK || it == CodPaymentType.RAZORPAY
        } ?: error("can't select link payment without type")
        Analytics.trackEvent(Tap2goErrorPayByLinkTapEvent(order.id))
        choosePaymentType(paymentType)
    }

    /**
     * Only allowed from Requested. Any other state throws before the assignment, so the state
     * stays unchanged. Entering Finishing saves the pending payment through the delegate.
     */
    fun finish() {
        if (state !is CardCheckInState.Requested) {
            illegalTransition(state, CardCheckInState.Finishing)
        }
        state = CardCheckInState.Finishing
        Analytics.trackEvent(PaymentByRecipientSucceedEvent(order.id))
    }

    /**
     * The pending-payment check runs before the Undefined branch, so a restored, already-started
     * payment goes to Finishing without a new request. For example, Undefined with a pending
     * payment becomes Finishing, and the second if is then skipped.
     */
    override fun onViewAttached(view: CardCheckInView) {
        super.onViewAttached(view)
        if (state is CardCheckInState.Undefined &&
            codPaymentProvider.hasPendingPayment(payment)
        ) {
            state = CardCheckInState.Finishing
        }
        // requestCheckIn assigns Requested again, but that is a no-op for the same object. It then
        // shows the card data and logs the CHECKIN source.
        if (state is CardCheckInState.Undefined) {
            state = CardCheckInState.Requested
            requestCheckIn(true)
        }
        // switchMapSingle drops an order reload still running when a newer status arrives, so only
        // the latest status reaches the state, and it is assigned on the main thread.
        val subscription =
            codPaymentProvider.observeCardStatus(payment)
                .switchMapSingle { keepStatus(it) }
                .map { toCardCheckInState(it) }
                .observeOnMainObservable()
                .subscribe { state = it }
        addDisposable(subscription)
        // An explicit render is needed because the delegate renders only on changes, and a state
        // restored unchanged from the fragment would otherwise show nothing.
        render(state)
    }

    /**
     * The payment app came back cancelled: a request still running ends Cancelled, which offers
     * the repeat and the other payment types.
     */
    fun release() {
        // Any other state is left untouched.
        if (state is CardCheckInState.Requested) state = CardCheckInState.Cancelled
    }

    /**
     * Sets Requested even when coming from Failed or Cancelled. view? lets it run without an
     * attached view.
     */
    private fun requestCheckIn(isFirstRequest: Boolean) {
        state = CardCheckInState.Requested
        view?.showCardData(payment.data)
        Analytics.trackEvent(
            CardCheckInEvents.Launched(
                order.id,
                if (isFirstRequest) {
                    CardCheckInEvents.Launched.Source.CHECKIN
                } else {
                    CardCheckInEvents.Launched.Source.ERROR_POPUP
                },
            )
        )
    }

    private fun render(state: CardCheckInState) {
        // An icon value of 0 is passed for Undefined and Requested.
        val icon = when (state) {
            is CardCheckInState.Undefined -> 0
            is CardCheckInState.Requested -> 0
            is CardCheckInState.Failed -> R.drawable.intercom_message_error
            is CardCheckInState.Cancelled -> R.drawable.intercom_message_error
            is CardCheckInState.Finishing -> R.drawable.ic_history_40dp_primary
            is CardCheckInState.Succeeded -> R.drawable.ic_alert_success
        }
        val titleResId = when (state) {
            is CardCheckInState.Undefined -> R.string.delayed_check_in_card_undefined_title
            is CardCheckInState.Requested -> R.string.delayed_check_in_card_requested_title
            is CardCheckInState.Cancelled -> R.string.delayed_check_in_card_cancelled_title
            is CardCheckInState.Finishing -> R.string.delayed_check_in_card_finishing_title
            is CardCheckInState.Succeeded -> R.string.delayed_check_in_card_succeeded_title
            is CardCheckInState.Failed -> R.string.error
        }
        val body = when (state) {
            is CardCheckInState.Undefined -> {
                StringValue.Res(R.string.delayed_check_in_card_undefined_body)
            }

            is CardCheckInState.Requested -> {
                StringValue.Res(R.string.delayed_check_in_card_requested_body)
            }

            is CardCheckInState.Cancelled -> {
                StringValue.Res(R.string.delayed_check_in_card_cancelled_body)
            }

            is CardCheckInState.Finishing -> {
                StringValue.Res(R.string.delayed_check_in_card_finishing_body)
            }

            is CardCheckInState.Succeeded -> {
                StringValue.Res(R.string.delayed_check_in_card_succeeded_body)
            }

            is CardCheckInState.Failed -> {
                // The failure text comes first, then a blank line, then the fixed hint.
                StringValue.Raw(
                    "${state.message.create(resources)}\n\n" +
                        resources.getString(R.string.delayed_check_in_card_error_hint)
                )
            }
        }
        // Failed and Cancelled always offer repeat, plus the link and cash buttons only where the
        // address supports them; listOfNotNull drops the absent ones.
        val buttons: List<CardCheckInView.Button> = when (state) {
            is CardCheckInState.Undefined -> listOf()
            is CardCheckInState.Requested -> listOf()

            is CardCheckInState.Failed,
            is CardCheckInState.Cancelled,
            -> listOfNotNull(
                CardCheckInView.Button(
                    text = resources.getString(R.string.delayed_check_in_card_btn_repeat),
                    action = CardCheckInView.Action.REPEAT,
                ),
                linkButton(),
                cashButton(),
            )

            is CardCheckInState.Finishing -> listOf()
            is CardCheckInState.Succeeded -> {
                // Done is mapped to CANCEL, which only closes the view.
                listOf(
                    CardCheckInView.Button(
                        text = resources.getString(R.string.delayed_check_in_card_succeeded_btn_done),
                        action = CardCheckInView.Action.CANCEL,
                    )
                )
            }
        }
        view?.showContent(
            icon = icon,
            title = resources.getString(titleResId),
            body = body.create(resources),
            buttons = buttons,
        )
    }

    private fun cashButton(): CardCheckInView.Button? {
        // Returns null when the address has no CASH type, so the button is left out.
        val hasCash = address.codPaymentTypes.find { it == CodPaymentType.CASH } != null
        return if (hasCash) {
            CardCheckInView.Button(
                text = resources.getString(R.string.delayed_check_in_card_btn_switch_to_cash_method),
                action = CardCheckInView.Action.PAY_VIA_CASH,
            )
        } else {
            null
        }
    }

    private fun linkButton(): CardCheckInView.Button? {
        // Uses the same test as selectLinkPayment, so the button never offers a type that method
        // would reject.
        val hasLink = address.codPaymentTypes.find {
            it == CodPaymentType.SBERBANK || it == CodPaymentType.RAZORPAY
        } != null
        return if (hasLink) {
            CardCheckInView.Button(
                text = resources.getString(R.string.delayed_check_in_card_btn_switch_to_link_method),
                action = CardCheckInView.Action.PAY_VIA_LINK,
            )
        } else {
            null
        }
    }

    // Reloads the order, then passes the status on unchanged, also when the reload fails.
    private fun keepStatus(status: CodPaymentStatus): Single<CodPaymentStatus> {
        // The reloaded order is discarded; the reload only delays the status on its way to the
        // state.
        return orderProviderContract.getOrderById(order.id)
            .retryWithBackoffMaybe(8)
            .map { status }
            .onErrorReturn { status }
    }

    private fun choosePaymentType(paymentType: CodPaymentType) {
        // Ignores the tap while an earlier choice is still subscribed.
        if (subscription?.isDisposed == false) return
        val prepareCheckInMaybe = codPaymentProvider.chooseCodPaymentType(
            order,
            address,
            paymentType,
            checkInId,
        ).observeOnMainMaybe()
        // doOnSubscribe stores the disposable so the guard above sees the choice in progress. The
        // blocking progress uses view!!, so a view must be attached.
        val disposable =
            prepareCheckInMaybe
                .withDelayedProgress(view!!::showBlockingProgress, view!!::hideBlockingProgress)
                .doOnSubscribe { subscription = it }
                .doOnDispose { subscription = null }
                .subscribe(::onPaymentChosen, ::onChoosePaymentTypeFailure)
        addDisposable(disposable)
    }

    /**
     * Declared Nothing so it can sit in when branches and after checks. It always throws
     * IllegalArgumentException naming both states.
     */
    private fun illegalTransition(from: CardCheckInState, to: CardCheckInState): Nothing {
        throw IllegalArgumentException("can't set $to from ${from}")
    }
}
