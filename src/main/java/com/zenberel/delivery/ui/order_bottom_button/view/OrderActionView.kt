/*
 * Draws the order screen's bottom action area from an ActionButton and turns taps into order
 * operations. Assigning actionButton refreshes the labels, colours and visibilities, then runs
 * tickRunnable. tickRunnable redraws the countdown row from the button's secondaryAction and, for
 * the timer and paid-waiting states, reposts itself every 100 ms on a main-thread handler. Taps
 * are dispatched by primaryAction to the ActionCallback, to OrderExecutionManager or to the
 * hosting OrderDetailsActivity. Finishing, failed delivery and arrival first request a check-in
 * location through the courier's action manager. pauseCountdown and resumeCountdown stop and
 * restart the ticks and switch the check-in error messages off and on.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.core.RxSchedulers
import app.data.room.provider.Clock
import app.data.room.provider.ServerClock
import app.appconfig.AppConfigRepositoryImpl

import br.delivery.R

import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.order_bottom_button.ActionButton
import com.zenberel.delivery.ui.order_bottom_button.AddressAction
import com.zenberel.delivery.ui.order_bottom_button.ButtonAction
import com.zenberel.delivery.ui.order_bottom_button.ButtonType
import com.zenberel.delivery.ui.order_bottom_button.OrderButtonTimeState
import com.zenberel.delivery.ui.orders.CheckInErrorHandler
import com.zenberel.delivery.ui.orders.CheckInErrorInformer
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderExecutionManager
import com.zenberel.delivery.ui.web_view.WebViewActivity

import kotlinx.android.synthetic.main.order_bottom_sheet.view.*

import org.joda.time.DateTime
import org.joda.time.Duration

import ru.mibetec.base.utils.DelayedProgressTransformer
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.distFrom
import androidx.core.content.ContextCompat.getColor
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.viewDpToPxInt
import ru.mibetec.base.utils.visibleOrGone
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderChangesConfirmButtonTap
import ru.mibetec.model.analytics.events.OrderChangesDeclineButtonTap
import ru.mibetec.model.analytics.events.OrderEvents.ArrivalFailureLocation
import ru.mibetec.model.analytics.events.OrderEvents.CheckInFailureLocation
import ru.mibetec.model.analytics.events.OrderPointArrivedButtonTapEvent
import ru.mibetec.model.analytics.events.OrderPointCloseButtonTap
import ru.mibetec.model.analytics.events.OrderPointDepartureButtonTapEvent
import ru.mibetec.model.analytics.events.OrderPointFailedDeliveryButtonTap

import com.zenberel.utils.abs

/**
 * The constructor casts its context to OrderDetailsActivity, so the view must be inflated directly
 * with that activity as context, or construction throws ClassCastException.
 */
class OrderActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the taps this view does not handle itself. The primary button sends Skip, Cancel,
     * UrlAction and Report to onAltAction. The secondary button sends Skip, UrlAction and Report
     * to onButtonAction. The middle button sends its spec type to onStatusAction.
     */
    abstract class ActionCallback {
        abstract fun onAltAction(button: ActionButton)
        /**
         * Defaults to a no-op, so callers that never show a secondary button for these actions can
         * leave it alone.
         */
        open fun onButtonAction(button: ActionButton) = Unit
        abstract fun onStatusAction(action: ButtonAction)
    }

    /**
     * Must be assigned before any button tap or tick that reaches it, because reading an
     * unassigned lateinit property throws.
     */
    lateinit var orderExecutionManager: OrderExecutionManager
    /**
     * Every time read by this view comes from this clock, including the default button's timestamp
     * and each countdown tick.
     */
    private val clock: Clock = ServerClock
    private val orderDetailsActivity: OrderDetailsActivity = context as OrderDetailsActivity

    private val primaryColor = getColor(context, R.color.text_primary)
    private val secondaryColor = getColor(context, R.color.text_secondary)
    private val errorColor = getColor(context, R.color.error)

    /**
     * Runs tickRunnable on the main thread, so the countdown can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts false, so check-in location errors are not shown to the user until resumeCountdown
     * has been called at least once.
     */
    private var detailsVisible: Boolean = false
    private var actionCallback: ActionCallback? = null

    /**
     * The initializer does not run the setter. The views keep their layout defaults until the
     * first assignment, and that assignment must come after construction because the setter
     * touches the views inflated in init.
     */
    var actionButton = ActionButton("", clock.now())
        set(value) {
            field = value

            // Inside the setter the getter already returns the new value, so actionButton and
            // value are the same object here.
            val hasCaption = !TextUtils.isEmpty(actionButton.caption)
            tvPointAction.visibility = if (hasCaption) View.VISIBLE else View.GONE
            tvPointAction.text = actionButton.caption
            // The caption can be selected only while the primary action is Arrive.
            tvPointAction.setTextIsSelectable(value.primaryAction == ButtonAction.Arrive)

            // Arrive, Depart and Start captions use the primary text colour; any other action, or
            // none, uses the secondary colour.
            tvPointAction.setTextColor(
                when (actionButton.primaryAction) {
                    ButtonAction.Arrive,
                    ButtonAction.Depart,
                    ButtonAction.Start -> primaryColor
                    else -> secondaryColor
                }
            )

            val navText = actionButton.subtitle
            tvButtonNav.text = navText
            secondaryActionBtn.text = actionButton.hint
            // The primary button's visibility follows the subtitle, and the secondary button's
            // follows the hint. A button whose label is empty or null is therefore hidden.
            orderActionBtn.visibility = if (TextUtils.isEmpty(actionButton.subtitle)) View.GONE else View.VISIBLE
            secondaryActionBtn.visibility = if (TextUtils.isEmpty(actionButton.hint)) View.GONE else View.VISIBLE

            // This when must cover every ButtonType, so a new type needs its own background here.
            val background = when (actionButton.type) {
                ButtonType.NORMAL -> R.drawable.circle_corners_green_button
                ButtonType.IMPORTANT -> R.drawable.circle_corners_red_button
                ButtonType.DARK -> R.drawable.circle_corners_dark_button
            }
            orderActionBtn.setBackgroundResource(background)

            // The middle button exists only while spec is non-null; its text, background and the
            // status it reports all come from that spec.
            middleActionButton.visibleOrGone = actionButton.spec != null
            actionButton.spec?.let { spec ->
                middleActionButton.text = spec.text
                middleActionButton.setBackgroundResource(spec.backgroundResourceId)
            }

            tvTitleSmall.text = actionButton.footnote
            tvTitleMedium.text = actionButton.title

            tvTitleSmall.visibility = if (!TextUtils.isEmpty(actionButton.footnote)) View.VISIBLE else View.GONE
            tvTitleMedium.visibility = if (!TextUtils.isEmpty(actionButton.title)) View.VISIBLE else View.GONE

            updateEulaLink()

            // Cancels any pending tick and redraws the countdown for the new state at once. It
            // reposts itself for timer and paid-waiting states, so assigning a button restarts
            // ticking even after pauseCountdown.
            tickRunnable.run()
        }

    private val tickRunnable = object : Runnable {

        override fun run() {
            // Dropping queued copies of itself keeps at most one 100 ms loop alive, however often
            // the setter or resumeCountdown calls run().
            handler.removeCallbacks(this)

            // Both countdown views are hidden first, and each branch shows only what it needs. Any
            // other secondaryAction leaves the row hidden and does not repost, which stops the
            // loop.
            tvButtonCountdown.visibility = View.GONE
            countdownDescriptionView.visibility = View.GONE

            val button = actionButton
            val secondaryButtonState = button.secondaryAction
            val currentTime = clock.now()
            // DurationState is drawn once without reposting, because its text does not depend on
            // the current time.
            when (secondaryButtonState) {
                is ActionButton.ButtonState.TimerState -> updateCheckInCountdown(secondaryButtonState, currentTime)
                is ActionButton.ButtonState.DurationState -> showDepartFine(secondaryButtonState)
                is ActionButton.ButtonState.PaidWaitingState -> showLateCountdown(secondaryButtonState, currentTime)
                else -> {
                }
            }

        }

    }

    init {
        orientation = VERTICAL
        // Attaching to this LinearLayout makes the inflated views its children, so the synthetic
        // view references below resolve against this view.
        LayoutInflater.from(context).inflate(R.layout.order_bottom_sheet, this, true)

        orderActionBtn.setOnClickListener { performPrimaryAction() }
        // A tap while spec is null does nothing; otherwise the spec's type goes to onStatusAction.
        middleActionButton.setOnClickListener { actionButton.spec?.let { actionCallback?.onStatusAction(it.type) } }
        secondaryActionBtn.setOnClickListener { performSecondaryAction() }
    }

    /**
     * Stops countdown updates and suppresses check-in error messages.
     */
    fun pauseCountdown() {
        detailsVisible = false
        // Removing the callback ends the loop, since every later tick is posted by the running
        // tick itself.
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * Restarts countdown updates and enables check-in error messages.
     */
    fun resumeCountdown() {
        detailsVisible = true
        // Runs the tick at once instead of waiting 100 ms, so the countdown is current as soon as
        // the details are shown.
        tickRunnable.run()
    }

    fun setActionButtonCallback(callback: ActionCallback) {
        actionCallback = callback
    }

    private fun navigateFromButton(button: ActionButton) {
        // Requires addressActions to be non-null. A single address opens navigation directly; zero
        // or several open the address dialog, whose choice returns through continueAction and, for
        // Navigate, reaches openNavigation.
        val actions = button.addressActions!!
        if (actions.size == 1) {
            val action = actions[0]
            openNavigation(button.orderId, action.addressId)
        } else {
            val message = context.getString(R.string.where_would_you_go)
            showAddressSelection(message, actions as ArrayList<AddressAction>)
        }
    }

    private fun finishFromButton(button: ActionButton) {
        // A single address goes straight to continueAction, which requests a location and then
        // opens the check-in types for that address; otherwise the user picks the address first.
        val actions = button.addressActions!!
        if (actions.size == 1) {
            val action = actions[0]
            continueAction(action.addressId)
        } else {
            val message = context.getString(R.string.what_address_you_want_to_finish)
            showAddressSelection(message, actions as ArrayList<AddressAction>)
        }
    }

    private fun openNavigation(orderId: String, pointId: String) {
        // The two ids are passed to startDeparture in the opposite order from this method's
        // parameters.
        orderExecutionManager.startDeparture(context, pointId, orderId)
    }

    private fun sendPointArrival(pointId: String, orderId: String) {
        // The point must belong to the current button's address actions; otherwise this throws
        // before any analytics or location request happens.
        val action = actionButton.findAddressAction(pointId)
            ?: throw IllegalStateException("Cannot send point arrival")

        val sequence = action.sequence
        // The tap is tracked before the location is known, so it is recorded even when the
        // check-in later fails.
        Analytics.trackEvent(OrderPointArrivedButtonTapEvent(orderId, pointId, sequence))

        (AuthorizationManager.getInstance().courier!!
            .currentActionManager
            .requestLocationForCheckin(action.addressLatitude, action.addressLongitude)
            .observeOn(RxSchedulers.mainScheduler)
            .compose(DelayedProgressTransformer(context, context.getString(R.string.checkin_error_refreshing_location)))
            .subscribe({ location ->
                orderExecutionManager.setPointArrival(context, action, location.value)
            }, { error ->
                val isTooFar = error is ActionManager.InvalidCheckInLocation.TooFarLocationException
                // Only TooFarLocationException carries the courier's location, so every other
                // error is reported with the -1 sentinels.
                val location = if (error is ActionManager.InvalidCheckInLocation.TooFarLocationException) error.location else null
                // The error dialog is skipped while the details are paused, but the failure is
                // still tracked.
                if (detailsVisible) {
                    CheckInErrorHandler().handle(error, CheckInErrorInformer(context))
                }
                // Reason is TOO_FAR for the too-far exception and INVALID for any other
                // InvalidCheckInLocation. Age is whole seconds since the fix: a fix taken 30,500
                // ms ago gives 30.
                Analytics.trackEvent(ArrivalFailureLocation(
                    action.orderId,
                    action.addressId,
                    action.sequence,
                    result = when {
                        isTooFar -> ArrivalFailureLocation.Reason.TOO_FAR
                        error is ActionManager.InvalidCheckInLocation -> ArrivalFailureLocation.Reason.INVALID
                        else -> ArrivalFailureLocation.Reason.UNKNOWN
                    },
                    distance = location?.let { action.addressLocation.distFrom(it).toFloat() } ?: -1f,
                    age = location?.let { ((System.currentTimeMillis() - it.time) / 1000) } ?: -1L,
                    courierLat = location?.latitude ?: -1.0,
                    courierLon = location?.longitude ?: -1.0,
                    accuracy = location?.accuracy ?: -1f
                ))
            })).consumeDisposable()
    }

    private fun showAddressSelection(title: String, actions: ArrayList<AddressAction>) {
        // The listener is assigned right after show(). The picked point id goes to continueAction,
        // which acts on the primaryAction current at the time of the pick.
        AddressActionDialogFragment.newInstance(title, actions)
            .also { dialog -> dialog.show(orderDetailsActivity.supportFragmentManager, "address_selection") }
            .also { dialog ->
                dialog.listener = object : OnAddressActionListener {
                    override fun onAddressActionSelected(pointId: String) {
                        continueAction(pointId)
                    }
                }
            }
    }

    private fun checkInAtAddress(action: AddressAction, location: Location?) {
        // Hands the address and the possibly null location to the activity, which shows the
        // check-in choices.
        orderDetailsActivity.showCheckInTypes(action.addressId, location)
    }

    private fun updateEulaLink() {
        val config = AppConfigRepositoryImpl.instance().clientConfig
        val orderVisbileState = actionButton.primaryAction
        // The terms link appears only when the primary action is Cancel and the client config
        // enables it; any other state hides it.
        if (orderVisbileState == ButtonAction.Cancel && config.isEulaVisibleInOrderFooter) {
            tvEula.visibility = View.VISIBLE

            val spannableString = SpannableStringBuilder()

            val eulaText = context.getString(R.string.terms_and_cond_apply_for_order)
            spannableString.append(eulaText)
            // The text after the first line break is shown as a link
            val start = eulaText.indexOf('\n')
            val end = eulaText.length

            // Both spans begin at the line break's own index and run to the end of the text, so
            // the link styling covers the break as well.
            spannableString.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvEula.text = spannableString
            tvEula.setOnClickListener {
                WebViewActivity.start(
                    context,
                    config.eulaUrl,
                    context.getString(R.string.activity_title_eula),
                    context.getString(R.string.auth_cannot_load_eula)
                )
            }
        } else {
            tvEula.visibility = View.GONE
        }
    }


    /**
     * This is an expression-bodied when over primaryAction with no else branch, so every
     * ButtonAction case must be listed and a new subtype needs a branch here.
     */
    private fun performPrimaryAction() = when (actionButton.primaryAction) {
        is ButtonAction.Call -> orderExecutionManager.refreshOrder(context, actionButton.orderId)
        is ButtonAction.Arrive -> orderDetailsActivity.retryLoad()
        is ButtonAction.Finish -> finishFromButton(actionButton)
        is ButtonAction.Skip -> actionCallback?.onAltAction(actionButton)
        is ButtonAction.Navigate -> {
            Analytics.trackEvent(OrderPointDepartureButtonTapEvent(actionButton.orderId))
            navigateFromButton(actionButton)
        }
        is ButtonAction.Start -> {
            Analytics.trackEvent(OrderChangesConfirmButtonTap(actionButton.orderId))
            orderDetailsActivity.clearPendingOrder()
        }
        is ButtonAction.Confirm -> {
            // Confirm always checks in at the first address action, and it requires addressActions
            // to be non-null and non-empty.
            val pointId = actionButton.addressActions!![0].addressId
            sendPointArrival(pointId, actionButton.orderId)
        }
        is ButtonAction.Cancel -> actionCallback?.onAltAction(actionButton)
        is ButtonAction.Depart -> orderDetailsActivity.onFinishRequested()
        is ButtonAction.UrlAction -> actionCallback?.onAltAction(actionButton)
        is ButtonAction.Report -> actionCallback?.onAltAction(actionButton)
        // A button without a primary action ignores taps.
        null -> Unit
    }

    /**
     * The secondary button is dispatched on primaryAction as well, not on secondaryAction, which
     * only drives the countdown.
     */
    private fun performSecondaryAction() = when (actionButton.primaryAction) {
        is ButtonAction.Start -> {
            Analytics.trackEvent(OrderChangesDeclineButtonTap(actionButton.orderId))
            orderExecutionManager.confirmOrderReject(context, actionButton.orderId)
        }
        is ButtonAction.Skip -> actionCallback?.onButtonAction(actionButton)
        is ButtonAction.Finish ->  {
            Analytics.trackEvent(OrderPointFailedDeliveryButtonTap(actionButton.orderId))
            // A failed delivery always uses the first address action. After a location is
            // obtained, the check-in issues screen opens, which needs the context to be an
            // Activity.
            val action = actionButton.addressActions!![0]
            (AuthorizationManager.getInstance().courier!!
                .currentActionManager
                .requestLocationForCheckin(action.addressLatitude, action.addressLongitude)
                .observeOn(RxSchedulers.mainScheduler)
                .compose(DelayedProgressTransformer(context, context.getString(R.string.checkin_error_refreshing_location)))
                .subscribe({ location ->
                    orderExecutionManager.openCheckInIssues(context as Activity, actionButton.orderId, action.addressId, location.value)
                }, { error ->
                    if (detailsVisible) {
                        // Unlike arrival and finish, this failure path sends no analytics event.
                        CheckInErrorHandler().handle(error, CheckInErrorInformer(context))
                    }
                })).consumeDisposable()
        }
        is ButtonAction.Arrive,
        is ButtonAction.Depart,
        is ButtonAction.Call,
        is ButtonAction.Navigate,
        is ButtonAction.Confirm,
        is ButtonAction.Cancel -> {
        }
        is ButtonAction.UrlAction -> actionCallback?.onButtonAction(actionButton)
        is ButtonAction.Report -> actionCallback?.onButtonAction(actionButton)
        null -> Unit
    }

    private fun continueAction(pointId: String) {
        // Called both directly for a single address and from the address dialog, so the id must be
        // one of the current button's address actions, or this throws.
        val action = actionButton.findAddressAction(pointId)
            ?: throw IllegalStateException("Cannot continue action")

        // Only Finish and Navigate act on the chosen point; any other primary action ignores the
        // selection.
        when (actionButton.primaryAction) {
            is ButtonAction.Finish -> {
                Analytics.trackEvent(OrderPointCloseButtonTap(actionButton.orderId, pointId, action.sequence))
                (AuthorizationManager.getInstance().courier!!
                    .currentActionManager
                    .requestLocationForCheckin(action.addressLatitude, action.addressLongitude)
                    .observeOn(RxSchedulers.mainScheduler)
                    .compose(DelayedProgressTransformer(context, context.getString(R.string.checkin_error_refreshing_location)))
                    .subscribe({ location ->
                        checkInAtAddress(action, location.value)
                    }, { error ->
                        val isTooFar = error is ActionManager.InvalidCheckInLocation.TooFarLocationException
                        val location = if (error is ActionManager.InvalidCheckInLocation.TooFarLocationException) error.location else null
                        if (detailsVisible) {
                            CheckInErrorHandler().handle(error, CheckInErrorInformer(context))
                        }
                        Analytics.trackEvent(CheckInFailureLocation(
                            action.orderId,
                            action.addressId,
                            action.sequence,
                            result = when {
                                isTooFar -> CheckInFailureLocation.Reason.TOO_FAR
                                error is ActionManager.InvalidCheckInLocation -> CheckInFailureLocation.Reason.INVALID
                                else -> CheckInFailureLocation.Reason.UNKNOWN
                            },
                            distance = location?.let { action.addressLocation.distFrom(it).toFloat() } ?: -1f,
                            age = location?.let { ((System.currentTimeMillis() - it.time) / 1000) } ?: -1L,
                            courierLat = location?.latitude ?: -1.0,
                            courierLon = location?.longitude ?: -1.0,
                            accuracy = location?.accuracy ?: -1f
                        ))
                    })).consumeDisposable()
            }
            is ButtonAction.Navigate -> openNavigation(actionButton.orderId, pointId)
            else -> {
            }
        }
    }

    private fun updateCheckInCountdown(
        state: ActionButton.ButtonState.TimerState,
        currentTime: DateTime
    ) {
        // Without a start time the tick neither shows the row nor reposts, so the countdown stays
        // hidden until the next assignment or resume.
        val startTime = state.startTime ?: return
        // The next tick is posted before the window check, so the loop keeps running while the
        // countdown is still hidden and shows it once the window opens.
        handler.postDelayed(tickRunnable, 100)
        // This is startTime minus now. With startTime 10:30, now 10:00 and a 20-minute duration,
        // the 30 minutes exceed the window and nothing is shown; at 10:11 the 19 minutes fit and
        // the row appears.
        val countdownDuration = Duration(currentTime, startTime)
        val stateDuration = state.duration

        // A null duration means no window, so the countdown shows at any distance from startTime.
        if (stateDuration != null && countdownDuration.isLongerThan(stateDuration)) {
            return
        }

        tvButtonCountdown.visibility = View.VISIBLE
        countdownDescriptionView.visibility = View.VISIBLE
        val statusState = state.type
        when (statusState) {
            is OrderButtonTimeState.UntilFine -> {
                // Once startTime has passed, the number is hidden and only the fine notice is
                // shown, in the error colour. Before that, the countdown shows in the primary
                // colour.
                if (currentTime.isAfter(startTime)) {
                    tvButtonCountdown.setTextColor(errorColor)
                    tvButtonCountdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f)
                    tvButtonCountdown.visibility = View.GONE
                    countdownDescriptionView.setTextColor(errorColor)
                    countdownDescriptionView.setText(R.string.depart_fine_administered)
                } else {
                    tvButtonCountdown.setTextColor(primaryColor)
                    tvButtonCountdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f)
                    countdownDescriptionView.setTextColor(primaryColor)
                    countdownDescriptionView.setText(R.string.depart_fine_countdown)
                }
                // Adds 16 dp of top padding to the description when the number is hidden, and none
                // when it is visible.
                val topMargin = if (tvButtonCountdown.visibility != View.VISIBLE) {
                    viewDpToPxInt(16)
                } else 0
                countdownDescriptionView.setPaddings(top = topMargin)
                // The description stays visible only when a departure penalty fee exists,
                // whichever branch set its text.
                countdownDescriptionView.visibleOrGone = statusState.isDepartPenaltyFeeExists
            }
            is OrderButtonTimeState.UntilDateEnd -> {
                val travelDuration = statusState.travelDuration
                // Lateness is measured against lateDateTime when present, else against startTime.
                val endTime = statusState.lateDateTime ?: startTime
                // Joda's Duration(start, end) is end minus start, so this is negative once
                // lastUpdateDateTime has passed. Adding it removes the time since the last
                // update: now 10:00, last update 9:55 and travelDuration 20 min give a projected
                // arrival of 10:15.
                val travelTime = Duration(currentTime, actionButton.lastUpdateDateTime)
                // With a travel duration, the courier counts as late when the projected arrival is
                // after endTime: a projected 10:15 against an endTime of 10:10 is late. Without
                // one, the courier is late only once now is past endTime.
                val isLate = travelDuration?.let { currentTime.plus(it).plus(travelTime).isAfter(endTime) } ?: currentTime.isAfter(endTime)
                if (isLate) {
                    tvButtonCountdown.setTextColor(errorColor)
                    tvButtonCountdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f)
                    countdownDescriptionView.setTextColor(errorColor)
                    // Late after startTime shows the late text; late before startTime shows the
                    // behind-schedule text.
                    if (currentTime.isAfter(startTime)) {
                        countdownDescriptionView.setText(R.string.countdown_late)
                    } else {
                        countdownDescriptionView.setText(R.string.countdown_behind)
                    }
                } else {
                    tvButtonCountdown.setTextColor(primaryColor)
                    tvButtonCountdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f)
                    // A highlighted on-time state hides the description and shows only the number.
                    if (state.highlighted) {
                        countdownDescriptionView.visibility = View.GONE
                    } else {
                        countdownDescriptionView.setTextColor(primaryColor)
                        countdownDescriptionView.setText(R.string.countdown_on_time)
                    }
                }
            }
        }
        // The number is set in every branch, even when it was hidden above.
        tvButtonCountdown.text = countdownDuration.format()
    }

    /**
     * Draws a fixed duration and description; nothing here reposts the tick.
     */
    private fun showDepartFine(state: ActionButton.ButtonState.DurationState) {
        tvButtonCountdown.setTextColor(primaryColor)
        tvButtonCountdown.text = state.duration.format()
        tvButtonCountdown.visibility = View.VISIBLE

        countdownDescriptionView.setTextColor(secondaryColor)
        countdownDescriptionView.text = state.description
        countdownDescriptionView.visibility = View.VISIBLE
    }

    private fun showLateCountdown(state: ActionButton.ButtonState.PaidWaitingState, currentTime: DateTime) {
        // abs() gives the distance to the paid-waiting start in either direction: with a start of
        // 10:05, both 10:02 and 10:08 show 3 minutes.
        val freeCountdownInterval =
            Duration(state.startPaidWaitingDateTime, currentTime).abs()
        tvButtonCountdown.text = freeCountdownInterval.format()
        tvButtonCountdown.visibility = View.VISIBLE
        tvButtonCountdown.setTextColor(primaryColor)

        countdownDescriptionView.text = state.description
        countdownDescriptionView.visibility = View.VISIBLE
        countdownDescriptionView.setTextColor(secondaryColor)

        // Keeps the loop running every 100 ms while this state stays current.
        handler.postDelayed(tickRunnable, 100)
    }

}
