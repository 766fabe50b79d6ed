/*
 * Receives Firebase Cloud Messaging callbacks and turns them into local notifications. Each data
 * message is offered to Intercom first. Any other message is wrapped in a PushNotification and
 * handed to the injected presenter, with this service attached as its view. The open* callbacks
 * all delegate to a NotificationIntentRouter, which builds the activity intent and shows it
 * through the notification sender. onCreate fixes the order: wire the router, inject, apply the
 * country locale, then attach to the presenter.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.cache.module.PushTokenStore
import com.zenberel.delivery.model.intercom.IntercomFacade
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.notifications.display.NotificationSender
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import com.zenberel.delivery.notifications.token.local.PushToken
import com.zenberel.delivery.ui.profile.ProfileActivity
import app.core.base.logging.Logger
import dagger.android.AndroidInjection
import javax.inject.Inject
import ru.mibetec.base.model.country.Country
import com.zenberel.delivery.model.session.model.CancellationMessage

/**
 * Service that handles incoming firebase push notifications
 */
class FirebaseNotificationService : FirebaseMessagingService(), PushNotificationHandler {

    /**
     * Created with the service but unusable until setup() gives it a Context and a sender, which
     * is the first thing onCreate does.
     */
    private val notificationRouter = NotificationIntentRouter()

    /**
     * These injected fields stay uninitialised until AndroidInjection.inject runs in onCreate;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var intercomProvider: IntercomFacade
    @Inject lateinit var pushTokenProvider: PushTokenStore
    @Inject lateinit var presenter: NotificationServicePresenter
    @Inject lateinit var currentCountry: Country

    /**
     * Puts the current country's system locale on this service's Resources. It uses setLocale on
     * API 24 and above and the locale field below that, so strings resolved through these
     * Resources follow the country.
     */
    private fun updateLocale() {
        val config = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(currentCountry.systemLocale)
        } else {
            config.locale = currentCountry.systemLocale
        }

        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Reapplies the country locale after every configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLocale()
    }

    /**
     * setup comes first because it needs no injected fields. inject must run before updateLocale,
     * which reads currentCountry, and before attachView, which uses presenter.
     */
    override fun onCreate() {
        super.onCreate()

        setup(this, NotificationDisplay.getInstance())
        AndroidInjection.inject(this)
        updateLocale()
        presenter.attachView(this)
    }

    /**
     * Pairs with attachView in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Intercom support
        if (intercomProvider.isEnabled() && intercomProvider.isIntercomPush(remoteMessage.data)) {
            intercomProvider.handlePush(remoteMessage.data)
            return
        }

        // Regular messages
        val notification = PushNotification(remoteMessage.data)
        // The raw data map goes to the presenter unfiltered, together with this service, which
        // implements PushNotificationHandler.
        presenter.handlePushNotification(this, notification)
    }

    /**
     * Each refreshed token is logged and then registered with type FIREBASE.
     */
    override fun onNewToken(token: String) {
        Logger.log("Refreshed token: $token")
        pushTokenProvider.registerToken(PushToken(token, PushToken.Type.FIREBASE))
    }

    /**
     * This override and the other open* overrides forward their arguments unchanged to the router.
     */
    override fun openOrderDetails(orderId: String, orderName: String, parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openOrderDetails(orderId, orderName, parameters)
    }

    override fun openProfile(screen: ProfileActivity.ProfileScreen, parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openProfile(screen, parameters)
    }

    override fun openMessages(notification: Notification, parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openMessages(notification, parameters)
    }

    override fun openRoute(parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openRoute(parameters)
    }

    override fun openSelfEmployed(parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openSelfEmployed(parameters)
    }

    override fun openTimeslots(timeslotId: Long?, parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openTimeslots(timeslotId, parameters)
    }

    override fun openOrderBatch(orderBatchId: Long, parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openOrderBatch(orderBatchId, parameters)
    }

    override fun openWaitingPage(parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openWaitingPage(parameters)
    }

    override fun openOrders(parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openOrders(parameters)
    }

    override fun openOrdersWithCancellation(cancellationMessage: CancellationMessage, parameters: PushNotificationHandler.NotificationParameters) {
        notificationRouter.openOrdersWithCancellation(cancellationMessage, parameters)
    }

    /**
     * Can be called before injection; calling it again replaces the router's context and sender.
     */
    fun setup(context: Context, notificationShowManager: NotificationSender) {
        notificationRouter.setup(context, notificationShowManager)
    }
}
