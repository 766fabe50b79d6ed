/*
 * Routes each incoming remote push to a reaction: refreshing cached orders, the courier, order
 * batches, the contract or the server config, and asking the attached PushNotificationHandler view
 * to show a notification that opens a chosen screen. handlePushNotification first derives a
 * fallback order name, then drops non-GENERAL pushes when no courier is logged in, and then lets
 * the global push handler stop default handling. After that it branches on the notification type.
 * Most branches read "body" from the extras and show something only when it is non-blank, while
 * missing required extras raise a private exception that is not caught here. Cache refreshes are
 * mostly posted to the main scheduler, view calls run synchronously, and screen notifications are
 * passed to the screen notification service last.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.text.TextUtils
import br.delivery.R
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.cache.provider.ScreenNotificationService
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.di.AppReviewProvider
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import com.zenberel.delivery.model.session.CancellationMessageSource
import com.zenberel.delivery.model.session.model.CancellationMessage
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.push_services.PushNotificationHandler.NotificationParameters
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.delivery.ui.messages.ErrorReporter
import com.zenberel.delivery.ui.messages.UnreadTracker
import com.zenberel.delivery.ui.messages.chat.ChatManager
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import app.core.base.logging.Logger
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import app.appconfig.AppConfigRepository
import org.joda.time.DateTime
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.model.courier.local.models.SelfEmployedStatus
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.OrderBatchRepository

class NotificationServicePresenter(
    private val contractRepository: ContractRepository,
    private val cancellationMessageProvider: CancellationMessageSource,
    private val screenNotificationManager: ScreenNotificationService,
    private val orderPopupHandler: OrderPopupNotifier,
    private val appConfigProvider: AppConfigRepository,
    private val selfEmployedProvider: SelfEmployedRepository,
    private val orderBatchProvider: OrderBatchRepository,
    private val appReviewProvider: AppReviewProvider,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val authorizationManager: AuthorizationManager,
    private val resources: TranslationResolver
) : AttachablePresenter<PushNotificationHandler>() {

    /**
     * Thrown from handlePushNotification when a required extra is absent or unparsable; nothing in
     * this class catches it, so it reaches the caller and cuts the rest of the handling short,
     * including the screen notification step.
     */
    private class UnexpectedPushFormatException : Exception()

    /**
     * Runs on the main scheduler from the COURIER_MAX_RATED branch. It notifies the provider that
     * a prompt point was reached before asking shouldShowPrompt, so the decision is made after
     * this event is recorded. The review is shown through the application instance only when the
     * provider allows it.
     */
    private fun requestAppReview() {
        appReviewProvider.onRatingPrompted()
        if (appReviewProvider.shouldShowPrompt()) {
            DApplication.getInstance().showAppReview()
        }
    }

    /**
     * Defers the active-order reload to the main scheduler, so it runs after the current push
     * handling returns and not inline on the delivering thread.
     */
    private fun refreshOrdersAsync() {
        RxSchedulers.mainScheduler.scheduleDirect(::refreshOrders)
    }

    /**
     * The safe-call chain makes this a no-op when no courier is logged in or the cache manager or
     * active list is null. AUTO_BY_PUSH marks the reload as triggered by a push.
     */
    private fun refreshOrders() {
        authorizationManager.getCourier()?.cacheManager?.getActiveOrders()?.update(OrdersUpdateContext.AUTO_BY_PUSH)
    }

    /**
     * Captures orderId in a lambda because refreshOrder takes an argument and cannot be passed as
     * a plain function reference.
     */
    private fun refreshOrderAsync(orderId: String) {
        RxSchedulers.mainScheduler.scheduleDirect { refreshOrder(orderId) }
    }

    /**
     * Always updates the one order in the unattached list, but reloads the whole active list only
     * when the id matches an active item. Example: a push for order "42" while the active orders
     * are ["17"] updates the unattached entry and returns at the find.
     */
    private fun refreshOrder(orderId: String) {
        val cacheManager = authorizationManager.getCourier()?.cacheManager
        cacheManager?.getUnattachedOrders()?.update(orderId)
        // Active orders are reloaded only when the order is among them
        cacheManager?.getActiveOrders()?.items?.find { it.id == orderId } ?: return
        // Reached only when find returned an item, so cacheManager is known to be non-null here.
        cacheManager.getActiveOrders()?.update(OrdersUpdateContext.AUTO_BY_PUSH)
    }

    /**
     * Unlike the other refresh helpers, this one runs directly on the calling thread and discards
     * the returned value.
     */
    private fun refreshOrderBatches() {
        orderBatchProvider.getActiveOrderBatches()
    }

    /**
     * Posts the courier reload to the main scheduler so the courier model is updated there.
     */
    private fun refreshCourierAsync() {
        RxSchedulers.mainScheduler.scheduleDirect(::refreshCourier)
    }

    /**
     * Does nothing when no courier is logged in.
     */
    private fun refreshCourier() {
        authorizationManager.getCourier()?.update()
    }

    /**
     * Most branches dereference view with !!, so the presenter must have a view attached when a
     * push that reaches those branches arrives, or a NullPointerException is thrown.
     */
    fun handlePushNotification(context: Context, pushNotification: PushNotification) {
        Logger.log("Received remote push message from server $pushNotification")

        val notificationType = pushNotification.type
        val code = pushNotification.templateCode
        val orderId = pushNotification.orderId
        // When the extras lack "order_name" but carry an id, a short formatted name is built from
        // the id. orderName can therefore be null only when orderId is also null.
        var orderName: String? = pushNotification.extras["order_name"]
        if (orderName == null && orderId != null) {
            orderName = resources.getStringFormatted(R.string.order_id_format_short, orderId)
        }

        // GENERAL pushes are still processed without a logged-in courier. Every other type stops
        // here before the global handler sees it.
        if (authorizationManager.getCourier() == null && notificationType != NotificationType.GENERAL) {
            Logger.log("Dismissing push message with type $notificationType because user is not authorized")
            return
        }

        // The global handler sees each push that passed the auth check. THROW_AWAY ends processing
        // entirely, including the screen notification step at the end.
        val action = globalPushHandler.handlePushNotification(pushNotification)
        if (action == GlobalPushHandlerContract.Action.THROW_AWAY) {
            Logger.log("Skipping default push handling becasue it was handeled by subscription")
            return
        }

        // Shared by the branches that assign it. Each branch sets it before reading it, so no
        // initial value is needed.
        var text: String?
        when (notificationType) {
            // Popup pushes are handed over whole, with their raw extras. No view notification is
            // built here.
            NotificationType.SUITABLE_ORDER_POPUP,
            NotificationType.COURIER_ON_DEMAND_ORDER_POPUP -> {
                orderPopupHandler.onPopupPush(context, notificationType, pushNotification.extras)
            }

            // Because of the fallback name, this check fails only when orderId is absent. The
            // order refresh is posted before the view call, so it runs after the notification is
            // requested.
            NotificationType.URGENT -> {
                if (orderId == null || orderName == null) {
                    throw UnexpectedPushFormatException()
                }
                refreshOrderAsync(orderId)
                view!!.openOrderDetails(
                    orderId,
                    orderName,
                    NotificationParameters(
                        resources.getString(R.string.notification_name_urgent),
                        orderName,
                        AppNotificationChannel.prepareNewOrdersChannel(appConfigProvider),
                        code,
                        notificationType
                    )
                )
            }
            // The "amount" extra is required and is inserted into the formatted demand text. The
            // courier reload explains opening the courier info screen.
            NotificationType.DEMAND -> {
                text = pushNotification.extras["amount"]
                if (text == null) {
                    throw UnexpectedPushFormatException()
                }
                refreshCourierAsync()
                view!!.openProfile(
                    ProfileActivity.ProfileScreen.COURIER_INFO,
                    NotificationParameters(
                        resources.getString(R.string.notification_name_demand),
                        resources.getStringFormatted(R.string.notification_text_demand, text),
                        AppNotificationChannel.DEBT_REMINDER,
                        pushNotification.templateCode,
                        pushNotification.type
                    )
                )
            }
            // Both the id and the "state" extra are required. state is matched without regard to
            // case, so "ACTIVE" and "Completed" both match. Any other state still refreshes the
            // order but leaves text null, so nothing is shown.
            NotificationType.CHANGE -> {
                if (orderId == null || orderName == null) {
                    throw UnexpectedPushFormatException()
                }
                val state = pushNotification.extras["state"]
                    ?: throw UnexpectedPushFormatException()
                refreshOrderAsync(orderId)
                text = when {
                    state.equals("active", ignoreCase = true) -> {
                        resources.getStringFormatted(R.string.notification_change_now_active, orderName)
                    }
                    state.equals("completed", ignoreCase = true) -> {
                        resources.getStringFormatted(R.string.notification_change_now_complete, orderName)
                    }
                    else -> null
                }

                if (text != null) {
                    view!!.openOrderDetails(
                        orderId,
                        orderName,
                        NotificationParameters(
                            resources.getString(R.string.notification_name_change),
                            text,
                            AppNotificationChannel.ORDER_ASSIGNED,
                            code,
                            notificationType
                        )
                    )
                }
            }
            // Both types need an order. The refresh happens even when the body is blank and no
            // notification is shown.
            NotificationType.NEW_MESSAGES,
            NotificationType.SUITABLE_ORDER_TAKING -> {
                if (orderId == null || orderName == null) {
                    throw UnexpectedPushFormatException()
                }
                text = pushNotification.extras["body"]
                refreshOrderAsync(orderId)
                if (!text.isNullOrBlank()) {
                    view!!.openOrderDetails(
                        orderId,
                        orderName,
                        NotificationParameters(
                            resources.getString(R.string.app_name),
                            text,
                            AppNotificationChannel.prepareNewOrdersChannel(appConfigProvider),
                            code,
                            notificationType
                        )
                    )
                }
            }
            // The two types share everything except the message string, which is chosen by the
            // type.
            NotificationType.REFERRAL_REGISTERED,
            NotificationType.REFERRAL_COMPLETE -> {
                refreshCourierAsync()
                text = if (notificationType == NotificationType.REFERRAL_REGISTERED) {
                    resources.getString(R.string.notification_referral_registered_anonymous)
                } else {
                    resources.getString(R.string.notification_referral_complete_anonymous)
                }

                view!!.openProfile(
                    ProfileActivity.ProfileScreen.PROMO_CODE,
                    NotificationParameters(
                        resources.getString(R.string.notification_name_referral),
                        text,
                        AppNotificationChannel.REFERRAL_PROGRAM,
                        code,
                        notificationType
                    )
                )
            }
            // TextUtils.isEmpty is true for both null and "", which routes to the general chat.
            // Any other id is parsed with toLong, and a non-numeric id throws
            // NumberFormatException.
            NotificationType.CHAT_CLOSE -> {
                if (TextUtils.isEmpty(orderId)) {
                    ChatManager.getInstance().getGeneralChat().update()
                } else {
                    ChatManager.getInstance().getOrCreateChat(orderId!!.toLong()).update()
                }
            }
            // "message_id" and "body" are both required. The inner val text is non-null and hides
            // the outer variable inside this branch. A non-numeric message id throws
            // NumberFormatException from toLong.
            NotificationType.PERSONAL_MESSAGE -> {
                val messageId = pushNotification.extras["message_id"]
                    ?: throw UnexpectedPushFormatException()
                val text = pushNotification.extras["body"]
                    ?: throw UnexpectedPushFormatException()
                // The unread marker is moved to this message before the view is asked to show it.
                // The Notification object is stamped with the current Joda time.
                UnreadTracker.setLatestId(messageId.toLong())
                val msg = Notification(messageId.toLong(), text, DateTime.now(), false)

                // The channel is created explicitly before the notification is posted on it.
                val appNotificationChannel = AppNotificationChannel.SUPPORT_LEGACY
                appNotificationChannel.createChannel()

                view!!.openMessages(
                    msg,
                    NotificationParameters(
                        resources.getString(R.string.notification_name_personal_message),
                        text,
                        appNotificationChannel,
                        code,
                        notificationType
                    )
                )
            }
            // The courier reload happens regardless of the body, but a notification is shown only
            // for non-blank text.
            NotificationType.REMINDER,
            NotificationType.PROFILE_CHANGE -> {
                text = pushNotification.extras["body"]
                refreshCourierAsync()
                if (!text.isNullOrBlank()) {
                    view!!.openProfile(
                        ProfileActivity.ProfileScreen.COURIER_INFO,
                        NotificationParameters(
                            resources.getString(R.string.app_name),
                            text,
                            AppNotificationChannel.PROFILE_STATUS,
                            code,
                            notificationType
                        )
                    )
                }
            }
            // Screen notifications skip the system notification here and are handled by the final
            // block instead. Without an order id the orders list is opened. With one, the body
            // text is passed where other branches pass the order name.
            NotificationType.GENERAL -> {
                text = pushNotification.extras["body"]
                if (!pushNotification.isScreenNotification && !text.isNullOrBlank()) {
                    val notificationParameters = NotificationParameters(
                        resources.getString(R.string.app_name),
                        text,
                        AppNotificationChannel.SIGNIFICANT,
                        code,
                        notificationType
                    )

                    if (orderId == null) {
                        view!!.openOrders(notificationParameters)
                    } else {
                        view!!.openOrderDetails(orderId, text, notificationParameters)
                    }
                }
            }
            // Opens the route screen without any cache refresh.
            NotificationType.COURIER_ROUTE_NEED_START_EXECUTION -> {
                text = pushNotification.extras["body"]
                if (!text.isNullOrBlank()) {
                    view!!.openRoute(
                        NotificationParameters(
                            resources.getString(R.string.app_name),
                            text,
                            AppNotificationChannel.ORDER_NEED_START_EXECUTION,
                            code,
                            notificationType
                        )
                    )
                }
            }
            // The review request is posted before the body check, so it is scheduled even when no
            // notification is shown.
            NotificationType.COURIER_MAX_RATED -> {
                text = pushNotification.extras["body"]
                RxSchedulers.mainScheduler.scheduleDirect(::requestAppReview)
                if (!text.isNullOrBlank()) {
                    val notificationParameters = NotificationParameters(
                        resources.getString(R.string.app_name),
                        text,
                        AppNotificationChannel.RATING,
                        code,
                        notificationType
                    )

                    if (orderId == null) {
                        view!!.openOrders(notificationParameters)
                    } else {
                        view!!.openOrderDetails(orderId, text, notificationParameters)
                    }
                }
            }
            // Only orderId is required here. The body text, not the order name, goes into the name
            // position of openOrderDetails.
            NotificationType.ORDER_CHANGE -> {
                if (orderId == null) {
                    throw UnexpectedPushFormatException()
                }
                text = pushNotification.extras["body"]
                refreshOrderAsync(orderId)
                if (!text.isNullOrBlank()) {
                    view!!.openOrderDetails(
                        orderId,
                        text,
                        NotificationParameters(
                            resources.getString(R.string.app_name),
                            text,
                            AppNotificationChannel.ORDER_CHANGES,
                            code,
                            notificationType
                        )
                    )
                }
            }
            // Each of these three branches has a side effect only and shows no notification.
            NotificationType.SEND_APP_REPORT -> {
                ErrorReporter.report("From push notification")
            }
            NotificationType.APP_CONFIG_CHANGE -> {
                appConfigProvider.serverConfigResource.refresh()
            }
            NotificationType.COURIER_ROUTE_CHANGED -> {
                contractRepository.refreshContract()
            }
            // The "available" extra decides the target screen: timeslots with no preselected slot
            // when it is true, otherwise the orders list.
            NotificationType.CONTRACT_AVAILABILITY_CHANGED -> {
                text = pushNotification.extras["body"]
                val available = JsonUtils.getBoolean(pushNotification.extras["available"])
                if (!text.isNullOrBlank()) {
                    val notificationParameters = NotificationParameters(
                        resources.getString(R.string.app_name), text, AppNotificationChannel.CONTRACT_CHANGES, code, notificationType)
                    if (available) {
                        view!!.openTimeslots(null, notificationParameters)
                    } else {
                        view!!.openOrders(notificationParameters)
                    }
                }
            }
            NotificationType.CONTRACT_REMINDER -> {
                text = pushNotification.extras["body"]
                // The slot id comes from the "time_slot_id" extra through JsonUtils.getLong and is
                // passed straight to the timeslots screen.
                val timeSlotId = JsonUtils.getLong(pushNotification.extras["time_slot_id"])
                if (!text.isNullOrBlank()) {
                    view!!.openTimeslots(
                        timeSlotId, NotificationParameters(
                            resources.getString(R.string.app_name),
                            text,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            code,
                            notificationType
                        )
                    )
                }
            }
            // The title falls back to the app name, but the body is required. The same
            // cancellation message object goes both to the cancellation source and to the orders
            // screen the view opens.
            NotificationType.COURIER_DISMISSED,
            NotificationType.COURIER_ORDER_CANCELED -> {
                if (orderId == null) {
                    throw UnexpectedPushFormatException()
                }
                val title: String = pushNotification.extras["title"] ?: resources.getString(R.string.app_name)
                text = pushNotification.extras["body"] ?: throw UnexpectedPushFormatException()
                refreshOrderAsync(orderId)

                val cancellationMessage = CancellationMessage.CancelledOrderMessage(orderId, title, text)
                cancellationMessageProvider.publish(cancellationMessage)

                view!!.openOrdersWithCancellation(
                    cancellationMessage,
                    NotificationParameters(
                        title,
                        text,
                        AppNotificationChannel.ORDER_ASSIGNED,
                        code,
                        notificationType
                    )
                )
            }
            // The self-employed status name comes from the "new_status" extra. The courier reload
            // is posted before any display decision, so it happens even when nothing is shown.
            NotificationType.COURIER_SELF_EMPLOYED_REQUEST_STATUS_CHANGED -> {
                val status = SelfEmployedStatus.fromName(pushNotification.extras["new_status"])
                text = pushNotification.extras["body"]
                refreshCourierAsync()

                // No notification is shown when the self-employed screen is already in the
                // foreground.
                val activity = BaseActivity.getCurrentActivity()
                val isSelfEmployedActive = activity is SelfEmployedActivity

                // Only five statuses map to a fallback message. Any other status, including
                // whatever fromName returns for an unknown name, yields null.
                val statusText = when (status) {
                    SelfEmployedStatus.PENDING_NOT_REGISTERED -> resources.getString(R.string.self_employed_notification_not_registered)
                    SelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND -> resources.getString(R.string.self_employed_notification_multiple_inn)
                    SelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT -> resources.getString(R.string.self_employed_notification_pending_permissions_approvement)
                    SelfEmployedStatus.CANCELED -> resources.getString(R.string.self_employed_notification_canceled)
                    SelfEmployedStatus.COMPLETED -> resources.getString(R.string.self_employed_notification_completed)
                    else -> null
                }

                // Open profile only in case if user is agreed with self-employment form
                if (!isSelfEmployedActive && selfEmployedProvider.isAgreedToSelfEmployment() &&
                    (!text.isNullOrBlank() || !statusText.isNullOrBlank())
                ) {
                    // A non-blank body takes precedence over the status-derived text.
                    val msg = if (!text.isNullOrBlank()) text else statusText

                    // The guard ensures that at least one of text and statusText is non-blank, so
                    // msg is non-null here. The elvis only satisfies the type. Example: a blank
                    // body with status COMPLETED gives the completed string.
                    val params = NotificationParameters(
                        resources.getString(R.string.self_employed_notification_title),
                        msg ?: "",
                        AppNotificationChannel.PROFILE_STATUS,
                        code,
                        notificationType
                    )
                    // A CANCELED status opens the courier info screen. Every other status opens
                    // the self-employed screen.
                    when (status) {
                        SelfEmployedStatus.CANCELED -> view!!.openProfile(ProfileActivity.ProfileScreen.COURIER_INFO, params)
                        else -> view!!.openSelfEmployed(params)
                    }
                }
            }
            // Opens the waiting page only when the body is non-blank. The courier reload happens
            // in both cases.
            NotificationType.COURIER_REQUISITE_VERIFICATION_FAILED -> {
                text = pushNotification.extras["body"]
                refreshCourierAsync()
                if (!text.isNullOrBlank()) {
                    view!!.openWaitingPage(
                        NotificationParameters(resources.getString(R.string.app_name),
                            text, AppNotificationChannel.PROFILE_STATUS, code, notificationType)
                    )
                }
            }
            // Only orderId is required. The body is used both as the name argument and as the
            // notification text.
            NotificationType.COD_PAYMENT_SUCCESS -> {
                if (orderId == null) {
                    throw UnexpectedPushFormatException()
                }
                text = pushNotification.extras["body"]

                refreshOrderAsync(orderId)
                if (!text.isNullOrBlank()) {
                    view!!.openOrderDetails(orderId, text, NotificationParameters(
                        resources.getString(R.string.app_name), text, AppNotificationChannel.ORDER_CHANGES, code, notificationType))
                }
            }
            // The "order_batch_id" extra must parse as a Long. A missing value or a value like
            // "abc" yields null through toLongOrNull and throws the format exception.
            NotificationType.ORDER_BATCH_COURIER_ASSIGNED,
            NotificationType.ORDER_BATCH_COMPLETED,
            NotificationType.ORDER_BATCH_NOTIFICATION -> {
                val orderBatchId = pushNotification.extras["order_batch_id"]
                    ?.toLongOrNull() ?: throw UnexpectedPushFormatException()
                text = pushNotification.extras["body"]
                refreshOrderBatches()
                if (!text.isNullOrBlank()) {
                    view!!.openOrderBatch(
                        orderBatchId, NotificationParameters(
                            resources.getString(R.string.app_name), text, AppNotificationChannel.ORDER_CHANGES,
                            code, notificationType
                        )
                    )
                }
            }
            // The batch id and body are required, and the title falls back to the app name. A
            // batch cancellation message is published to the cancellation source and is also
            // passed to the orders screen.
            NotificationType.ORDER_BATCH_CANCELED,
            NotificationType.ORDER_BATCH_COURIER_DISMISSED -> {
                val orderBatchId = pushNotification.extras["order_batch_id"]
                    ?.toLongOrNull() ?: throw UnexpectedPushFormatException()
                val title: String = pushNotification.extras["title"] ?: resources.getString(R.string.app_name)
                text = pushNotification.extras["body"] ?: throw UnexpectedPushFormatException()
                refreshOrderBatches()

                val cancelledOrderBatchMessage = CancellationMessage.CancelledOrderBatchMessage(orderBatchId, title, text)
                cancellationMessageProvider.publish(cancelledOrderBatchMessage)

                view!!.openOrdersWithCancellation(
                    cancelledOrderBatchMessage,
                    NotificationParameters(
                        title, text, AppNotificationChannel.ORDER_ASSIGNED,
                        code, notificationType
                    )
                )
            }
            // Orders are reloaded later on the main scheduler, while the contract refresh is
            // called immediately on this thread.
            NotificationType.CONTRACT_BATCH_ORDERS_ADDED -> {
                refreshOrdersAsync()
                contractRepository.refreshContract()
                text = pushNotification.extras["body"]
                if (!text.isNullOrBlank()) {
                    val params = NotificationParameters(
                        resources.getString(R.string.app_name), text, AppNotificationChannel.CONTRACT_CHANGES,
                        code, notificationType
                    )

                    view!!.openRoute(params)
                }
            }
            else -> {
            }
        }
        // Reached for every type not stopped earlier, including the popup, side-effect-only and
        // unmatched types. subscribe starts the screen notification handling without any result or
        // error callbacks.
        if (pushNotification.isScreenNotification) {
            screenNotificationManager.handleNotification(context, pushNotification.extras).subscribe()
        }
    }
}
