/*
 * Turns each navigation request into an Intent for the matching activity. It hands that intent,
 * with the title, message and channel from NotificationParameters, to a NotificationSender rather
 * than starting the activity directly. Both push services own one instance and delegate their
 * PushNotificationHandler calls to it. setup must run before any open* call, because context and
 * the sender are lateinit.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.model.session.model.CancellationMessage
import com.zenberel.delivery.notifications.display.NotificationSender
import com.zenberel.delivery.notifications.push_services.PushNotificationHandler.NotificationParameters
import com.zenberel.delivery.ui.contract.RouteActivity
import com.zenberel.delivery.ui.messages.MessagesActivity
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity

class NotificationIntentRouter : PushNotificationHandler {
    /**
     * Set only through setup; an open* call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var notificationShowManager: NotificationSender

    /**
     * Shows a notification whose tap target is the intent, taking its title, message and channel
     * from params.
     */
    private fun launch(intent: Intent, params: NotificationParameters) {
        notificationShowManager.show(
                context,
                params.title,
                params.message,
                intent,
                params.channel
        )
    }

    override fun openOrderDetails(orderId: String, orderName: String, parameters: NotificationParameters) {
        val intent = OrderDetailsActivity.createNotificationIntentWithName(context, orderId, orderName)
        launch(intent, parameters)
    }

    override fun openProfile(screen: ProfileActivity.ProfileScreen, parameters: NotificationParameters) {
        launch(ProfileActivity.createIntent(context, screen), parameters)
    }

    /**
     * Targets the messages screen on page 0 with the notification attached. The extra keys are
     * string literals, so any reader must use exactly the same spelling.
     */
    override fun openMessages(notification: Notification, parameters: NotificationParameters) {
        val intent = Intent(context, MessagesActivity::class.java)
        intent.putExtra("DISPLAYED_PAGE", 0)
        intent.putExtra("NOTIFICATION", notification)
        launch(intent, parameters)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing route screen in the task
     * instead of stacking a second copy on top.
     */
    override fun openRoute(parameters: NotificationParameters) {
        val intent = Intent(context, RouteActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launch(intent, parameters)
    }

    override fun openSelfEmployed(parameters: NotificationParameters) {
        launch(SelfEmployedActivity.intent(context), parameters)
    }

    /**
     * A null timeslotId is passed through unchanged to TimeslotsActivity.createIntent.
     */
    override fun openTimeslots(timeslotId: Long?, parameters: NotificationParameters) {
        launch(TimeslotsActivity.createIntent(context, timeslotId), parameters)
    }

    override fun openOrderBatch(orderBatchId: Long, parameters: NotificationParameters) {
        // From this path the third argument is always null.
        launch(OrderBatchDetailsActivity.createIntent(context, orderBatchId, null), parameters)
    }

    override fun openWaitingPage(parameters: NotificationParameters) {
        launch(Intent(context, WaitingPageActivity::class.java), parameters)
    }

    /**
     * Uses the same clear-top behaviour as openRoute and adds no extras.
     */
    override fun openOrders(parameters: PushNotificationHandler.NotificationParameters) {
        val intent = Intent(context, OrdersActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launch(intent, parameters)
    }

    /**
     * Works like openOrders, but also selects the ACTIVE page and carries the cancellation
     * message, under the literal keys "page" and "cancellation_message".
     */
    override fun openOrdersWithCancellation(cancellationMessage: CancellationMessage, parameters: PushNotificationHandler.NotificationParameters) {
        val intent = Intent(context, OrdersActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("page", OrdersActivity.PageType.ACTIVE)
        intent.putExtra("cancellation_message", cancellationMessage)
        launch(intent, parameters)
    }

    /**
     * Calling it again overwrites both fields, so later notifications use the new context and
     * sender.
     */
    fun setup(context: Context, notificationShowManager: NotificationSender) {
        this.context = context
        this.notificationShowManager = notificationShowManager
    }
}
