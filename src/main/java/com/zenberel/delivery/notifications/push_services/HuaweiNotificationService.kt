/*
 * Huawei Mobile Services counterpart of the Firebase service. It receives HMS push callbacks,
 * cleans each message's data map and hands it to the shared presenter, and it registers refreshed
 * tokens with type HUAWEI. The lifecycle order and the delegation of open* calls to a
 * NotificationIntentRouter match the Firebase service. There is no Intercom branch here, so every
 * message reaches the presenter.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.zenberel.delivery.cache.module.PushTokenStore
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.model.session.model.CancellationMessage
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.notifications.display.NotificationSender
import com.zenberel.delivery.notifications.push_services.PushNotificationHandler.NotificationParameters
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import com.zenberel.delivery.notifications.token.local.PushToken
import com.zenberel.delivery.ui.profile.ProfileActivity
import app.core.base.logging.Logger
import dagger.android.AndroidInjection
import javax.inject.Inject
import ru.mibetec.base.model.country.Country

class HuaweiNotificationService : HmsMessageService(), PushNotificationHandler {

    /**
     * Needs setup() before any open* call; onCreate provides it.
     */
    private val notificationRouter: NotificationIntentRouter = NotificationIntentRouter()

    @Inject lateinit var pushTokenProvider: PushTokenStore
    @Inject lateinit var presenter: NotificationServicePresenter
    /**
     * Read by updateLocale, so it must be injected before the first locale update.
     */
    @Inject lateinit var currentCountry: Country

    /**
     * Sets the country's system locale on this service's Resources, using setLocale from API 24
     * and the locale field before it.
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
     * Order matters here. The router is wired without injection, and then inject fills presenter
     * and currentCountry, which updateLocale and attachView both need.
     */
    override fun onCreate() {
        super.onCreate()

        setup(this, NotificationDisplay.getInstance())
        AndroidInjection.inject(this)
        updateLocale()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The superclass handler runs first. Then every entry whose value is the literal text "null"
     * is dropped; for example, {orderId=42, title=null} becomes {orderId=42}, so the map passed on
     * has no title key at all.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val notification = PushNotification(remoteMessage.dataOfMap
                .filterValues { it != "null" })
        presenter.handlePushNotification(this, notification)
    }

    /**
     * Logs each new token and registers it tagged HUAWEI.
     */
    override fun onNewToken(token: String) {
        Logger.log("Refreshed token: $token")
        pushTokenProvider.registerToken(PushToken(token, PushToken.Type.HUAWEI))
    }

    /**
     * The open* overrides forward their arguments unchanged to the router.
     */
    override fun openOrderDetails(orderId: String, orderName: String, parameters: NotificationParameters) {
        notificationRouter.openOrderDetails(orderId, orderName, parameters)
    }

    override fun openProfile(screen: ProfileActivity.ProfileScreen, parameters: NotificationParameters) {
        notificationRouter.openProfile(screen, parameters)
    }

    override fun openMessages(notification: Notification, parameters: NotificationParameters) {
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


    override fun openOrders(parameters: NotificationParameters) {
        notificationRouter.openOrders(parameters)
    }

    override fun openOrdersWithCancellation(cancellationMessage: CancellationMessage, parameters: NotificationParameters) {
        notificationRouter.openOrdersWithCancellation(cancellationMessage, parameters)
    }

    /**
     * Can be called before injection; a second call replaces the router's context and sender.
     */
    fun setup(context: Context, notificationShowManager: NotificationSender) {
        notificationRouter.setup(context, notificationShowManager)
    }
}
