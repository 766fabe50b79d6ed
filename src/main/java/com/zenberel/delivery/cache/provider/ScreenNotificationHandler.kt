/*
 * Turns screen-type push payloads into ScreenNotification rows stored through
 * ScreenNotificationDao, then shows each one as an in-app dialog or as a system notification.
 * handleNotification parses and stores the payload on the io scheduler, then decides on the main
 * thread. An IMMEDIATELY notification with a BaseActivity current opens its dialog at once. Every
 * other notification posts a system notification whose intent carries the stored row id.
 * showScreenNotificationById and showNextPendingNotification read rows back later and open the
 * dialog in a given activity. Every dialog path goes through showScreenNotification, which writes
 * a displayed copy after success and swallows display errors.
 */
package com.zenberel.delivery.cache.provider

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import app.data.room.resource.CoreDaoProvider
import app.core.base.logging.Logger
import br.delivery.R
import com.zenberel.delivery.model.order.SingleOrderRequest
import com.zenberel.delivery.notifications.action_push.local.ActionParameters
import com.zenberel.delivery.notifications.action_push.local.ActionType
import com.zenberel.delivery.notifications.action_push.local.ExecutionType
import com.zenberel.delivery.notifications.action_push.local.ProcessingPriority
import com.zenberel.delivery.notifications.action_push.local.ScreenNotification
import com.zenberel.delivery.notifications.action_push.local.ScreenNotificationDao
import com.zenberel.delivery.notifications.action_push.local.ScreenType
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.contract2.ContractAvailabilityDialog
import com.zenberel.delivery.ui.firstorder.FirstOrderDialog
import com.zenberel.delivery.ui.orders.OrdersActivity
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import org.joda.time.DateTime
import org.joda.time.Duration
import org.json.JSONObject

class ScreenNotificationHandler(private val database: CoreDaoProvider, private val context: Context) :
    ScreenNotificationService {
    /**
     * Taken from the provider once at construction. Every DAO call in this class runs on
     * Schedulers.io, never on the main thread.
     */
    private val screenNotificationDao: ScreenNotificationDao = database.getDao(ScreenNotificationDao::class.java)
    /**
     * Rows received more than this long ago are deleted when the handler is created.
     */
    private val notificationLifetime = Duration.standardDays(3)

    init {
        // Clean-up runs once per instance, off the constructing thread, so creating the handler
        // does not wait on the database. Example: a handler created at noon on day 10 removes rows
        // received before noon on day 7.
        Schedulers.io().scheduleDirect { removeOutdatedNotifications() }
    }

    private fun removeOutdatedNotifications() {
        val lastSupportedNotification = DateTime.now().minus(notificationLifetime)
        screenNotificationDao.deleteReceivedBefore(lastSupportedNotification)
    }

    /**
     * Reads the JSON string under "action" together with the top-level extras. action_type must
     * map to SCREEN_TYPE and screen_type must map to a known type, otherwise IllegalStateException
     * is thrown. A missing JSON key makes getString throw JSONException, and a missing
     * execution_type or processing_priority extra makes !! throw. A label that fromLabel maps to
     * null falls back to AFTER_TAP or DEFAULT. Every such throw reaches onErrorComplete in
     * handleNotification, so the payload is logged and dropped. Example: CONTRACT_AVAILABILITY
     * with screen_params {title, message} yields MessageParameters(title, message).
     */
    private fun parseScreenNotification(notificationExtras: Map<String, String>): ScreenNotification {
        val actionJson = JSONObject(notificationExtras["action"])
        val actionType = ActionType.fromLabel(actionJson.getString("action_type"))
        if (actionType != ActionType.SCREEN_TYPE) {
            throw IllegalStateException("Invalid actionType")
        }
        val screenType = ScreenType.fromLabel(actionJson.getString("screen_type"))
            ?: throw IllegalStateException("Screen type is empty")

        val executionType = ExecutionType.fromLabel(notificationExtras["execution_type"]!!)
            ?: ExecutionType.AFTER_TAP

        val processingPriority = ProcessingPriority.fromLabel(notificationExtras["processing_priority"]!!)
            ?: ProcessingPriority.DEFAULT

        // The parameter class built here for each screen type must match the class
        // showScreenByType asks parseParameters for.
        val parameters: ActionParameters = when (screenType) {
            ScreenType.COURIER_LATE_POPUP -> {
                val screenParams = actionJson.getJSONObject("screen_params")
                val orderId = screenParams.getString("order_id")
                val pointId = screenParams.getString("point_id")
                ActionParameters.OrderPointParameters(orderId, pointId)
            }
            ScreenType.FIRST_ASSIGNED_ORDER -> ActionParameters.EmptyParameters()
            ScreenType.CONTRACT_AVAILABILITY -> {
                val screenParams = actionJson.getJSONObject("screen_params")
                val title = screenParams.getString("title")
                val message = screenParams.getString("message")
                ActionParameters.MessageParameters(title, message)
            }
        }
        return ScreenNotification(screenType, executionType, processingPriority, parameters)
    }

    private fun storeScreenNotification(screenNotification: ScreenNotification): ScreenNotification {
        // The DAO insert returns the row id, which is copied in so later steps, such as the system
        // notification intent, point at the stored row.
        return screenNotification.copy(id = screenNotificationDao.insert(screenNotification))
    }

    private fun handleScreenNotification(
        notificationExtras: Map<String, String>,
        context: Context,
        screenNotification: ScreenNotification
    ): Completable {
        val currentActivity = BaseActivity.getCurrentActivity()

        // The dialog is shown in-app only when both conditions hold. AFTER_TAP notifications, and
        // any notification arriving while no BaseActivity is current, become system notifications
        // instead.
        return if (currentActivity is BaseActivity && screenNotification.execution == ExecutionType.IMMEDIATELY) {
            showScreenNotification(currentActivity, screenNotification)
        } else {
            // A missing title falls back to the app name, but body is required. A missing body
            // throws here, and the whole handleNotification chain then completes after logging.
            val notificationTitle = notificationExtras["title"] ?: context.getString(R.string.app_name)
            val notificationMessage = notificationExtras["body"]!!
            // This when has no else branch, so a new ScreenType must be handled here, in
            // parseScreenNotification and in showScreenByType.
            val channel = when (screenNotification.screen) {
                ScreenType.COURIER_LATE_POPUP -> AppNotificationChannel.ORDER_CHANGES
                ScreenType.FIRST_ASSIGNED_ORDER -> AppNotificationChannel.PROFILE_STATUS
                ScreenType.CONTRACT_AVAILABILITY -> AppNotificationChannel.CONTRACT_CHANGES
            }
            showSystemNotification(context, screenNotification, notificationTitle, notificationMessage, channel)
        }
    }

    /**
     * Returns true for every error, so onErrorComplete turns parse, storage and display failures
     * alike into plain completion, after logging them under the parse message.
     */
    private fun ignoreParseError(error: Throwable): Boolean {
        Logger.error("Failed to parse screen notification", error)
        return true
    }

    override fun handleNotification(context: Context, notificationExtras: Map<String, String>): Completable {
        // The order of operators matters. Parsing and the insert run on io, then observeOn moves
        // the display decision to the main thread, where getCurrentActivity and the dialogs are
        // used.
        return Single.fromCallable { parseScreenNotification(notificationExtras) }
            .subscribeOn(Schedulers.io())
            .map { storeScreenNotification(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { handleScreenNotification(notificationExtras, context, it) }
            .onErrorComplete { ignoreParseError(it) }
    }


    /**
     * Loads the row by id on io and shows its dialog on the main thread. A missing row makes !!
     * throw, and unlike in handleNotification, that error reaches the subscriber.
     */
    override fun showScreenNotificationById(activity: BaseActivity, id: Long): Completable =
        Single.fromCallable { findScreenNotificationById(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { showScreenIfNotFinishing(activity, it) }


    private fun findScreenNotificationById(id: Long): ScreenNotification = screenNotificationDao.getById(id)!!

    /**
     * For a finishing activity nothing is shown, and the row is not marked displayed.
     */
    private fun showScreenIfNotFinishing(activity: BaseActivity, screenNotification: ScreenNotification): CompletableSource =
        if (activity.isFinishing) {
            Completable.complete()
        } else {
            showScreenNotification(activity, screenNotification)
        }

    /**
     * Loads the row returned by getLatest and shows it the same way as showScreenNotificationById.
     * showScreenNotification swallows display errors, so the clear step runs whenever the load
     * succeeded, and it deletes every stored row, not only the one shown. A null from getLatest
     * throws in !!, and that error skips the clear.
     */
    override fun showNextPendingNotification(activity: BaseActivity): Completable =
        Single.fromCallable { loadNextPendingNotification() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { showScreenIfNotFinishingAfterLoad(activity, it) }
            .observeOn(Schedulers.io())
            .doOnComplete { markAllNotificationsDisplayed() }

    private fun loadNextPendingNotification(): ScreenNotification = screenNotificationDao.getLatest()!!

    private fun showScreenIfNotFinishingAfterLoad(activity: BaseActivity, screenNotification: ScreenNotification): CompletableSource =
        if (activity.isFinishing) {
            Completable.complete()
        } else {
            showScreenNotification(activity, screenNotification)
        }

    private fun markAllNotificationsDisplayed() {
        screenNotificationDao.clear()
    }

    /**
     * defer runs showScreenByType at subscription time, on the main thread that every caller
     * switches to, so dialogs are built there. observeOn then moves the displayed write to io. On
     * error the row is left unchanged and the Completable still completes.
     */
    private fun showScreenNotification(activity: BaseActivity, screenNotification: ScreenNotification): Completable =
        Completable.defer { showScreenByType(screenNotification, activity) }
            .observeOn(Schedulers.io())
            .doOnComplete { markScreenNotificationDisplayed(screenNotification) }
            .doOnError { logScreenNotificationFailure(screenNotification, it) }
            .onErrorComplete()

    private fun showScreenByType(
        screenNotification: ScreenNotification,
        activity: BaseActivity
    ): CompletableSource = when (screenNotification.screen) {
        // This branch completes only when the order request callback signals the subject, not when
        // this call returns.
        ScreenType.COURIER_LATE_POPUP -> showCourierLatePopup(
            activity,
            screenNotification.parseParameters(ActionParameters.OrderPointParameters::class.java)
        )
        ScreenType.FIRST_ASSIGNED_ORDER -> showFirstOrderDialog(
            activity,
            screenNotification.parseParameters(ActionParameters.EmptyParameters::class.java)
        )
        ScreenType.CONTRACT_AVAILABILITY -> showContractAvailabilityDialog(
            activity,
            screenNotification.parseParameters(ActionParameters.MessageParameters::class.java)
        )
    }

    private fun markScreenNotificationDisplayed(screenNotification: ScreenNotification) {
        // Passes a copy with displayed set to true, keeping the same id, to insert.
        screenNotificationDao.insert(screenNotification.copy(displayed = true))
        Logger.debug("Screen notification ${screenNotification.id} marked as displayed")
    }

    private fun logScreenNotificationFailure(screenNotification: ScreenNotification, error: Throwable) {
        Logger.debug("Failed to display screen notification ${screenNotification.id}, will try again")
    }

    /**
     * fromAction posts the notification only on subscription, on the main thread chosen in
     * handleNotification.
     */
    private fun showSystemNotification(
        context: Context,
        screenNotification: ScreenNotification,
        title: String,
        message: String,
        channel: AppNotificationChannel
    ): Completable =
        Completable.fromAction { displaySystemNotification(screenNotification, context, title, message, channel) }

    private fun displaySystemNotification(
        screenNotification: ScreenNotification,
        context: Context,
        title: String,
        message: String,
        channel: AppNotificationChannel
    ) {
        // The intent targets OrdersActivity. The screen_notification_id extra holds the stored row
        // id, the same key that showScreenNotificationById takes.
        val intent = Intent(context, OrdersActivity::class.java)
        intent.putExtra("screen_notification_id", screenNotification.id)

        NotificationDisplay.getInstance().show(context, title, message, intent, channel)
        Logger.debug("Displayed system notification for screen notification ${screenNotification.id}")
    }

    private fun showFirstOrderDialog(
        activity: BaseActivity,
        parameters: ActionParameters.EmptyParameters
    ): Completable {
        // Completes as soon as show is called, so the row is marked displayed before the user
        // dismisses the dialog.
        return Completable.fromAction { showFirstOrderFragment(activity) }
    }

    private fun showFirstOrderFragment(activity: BaseActivity) {
        val dialog = FirstOrderDialog.newInstance()
        val supportFragmentManager = activity.supportFragmentManager
        dialog.show(supportFragmentManager, "first_order")
    }

    private fun showCourierLatePopup(
        activity: BaseActivity,
        parameters: ActionParameters.OrderPointParameters
    ): Completable {
        // The subject bridges the callback-based SingleOrderRequest to a Completable.
        // ScreenNotificationOrderCallback completes or errors it, and that decides whether
        // showScreenNotification marks the row displayed.
        val subject = CompletableSubject.create()
        // AsyncTask.execute runs the request on AsyncTask's serial background executor.
        AsyncTask.execute(
            SingleOrderRequest(
                parameters.orderId,
                ScreenNotificationOrderCallback(
                    subject,
                    parameters
                )
            )
        )
        return subject
    }

    private fun showContractAvailabilityDialog(
        activity: BaseActivity,
        parameters: ActionParameters.MessageParameters
    ): Completable =
        Completable.fromAction { showContractAvailabilityDialogNow(parameters, activity) }

    private fun showContractAvailabilityDialogNow(
        parameters: ActionParameters.MessageParameters,
        activity: BaseActivity
    ) {
        // title and msg come from the MessageParameters that parseScreenNotification built from
        // screen_params.
        val dialog = ContractAvailabilityDialog.newInstance(parameters.title, parameters.msg)
        val supportFragmentManager = activity.supportFragmentManager
        dialog.showDialog(supportFragmentManager)
    }
}
