/*
 * Declares the screens a push notification can lead to, each paired with NotificationParameters
 * describing the notification shown. The Firebase service, the Huawei service and
 * NotificationIntentRouter implement it; both services do so by forwarding every call to the
 * router.
 */
package com.zenberel.delivery.notifications.push_services

import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.model.session.model.CancellationMessage
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.ui.profile.ProfileActivity

/**
 * The last argument of each method carries the notification's title, message, channel, optional
 * template code and type.
 */
interface PushNotificationHandler {
    // Params that are passed to the Android Notification
    data class NotificationParameters(
            val title: String,
            val message: String,
            val channel: AppNotificationChannel,
            val templateCode: String?,
            val type: NotificationType
    )

    fun openOrderDetails(orderId: String, orderName: String, parameters: NotificationParameters)

    fun openProfile(screen: ProfileActivity.ProfileScreen, parameters: NotificationParameters)

    fun openMessages(notification: Notification, parameters: NotificationParameters)

    fun openRoute(parameters: NotificationParameters)

    fun openSelfEmployed(parameters: NotificationParameters)

    /**
     * timeslotId may be null, unlike the order batch id below.
     */
    fun openTimeslots(timeslotId: Long?, parameters: NotificationParameters)

    fun openOrderBatch(orderBatchId: Long, parameters: NotificationParameters)

    fun openWaitingPage(parameters: NotificationParameters)

    fun openOrders(parameters: NotificationParameters)

    /**
     * Carries a CancellationMessage in addition to the usual parameters.
     */
    fun openOrdersWithCancellation(cancellationMessage: CancellationMessage, parameters: NotificationParameters)
}
