/*
 * Turns each button click on the notification settings screen into a call on the attached view.
 * Only the channel click does work of its own: it builds the new-orders channel from the app
 * config, then passes it to the view.
 */
package com.zenberel.delivery.ui.notification_settings

import app.appconfig.AppConfigRepository
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import ru.mibetec.base.ui.base.AttachablePresenter

class NotificationSettingsPresenter(
    private val appConfigProvider: AppConfigRepository
) : AttachablePresenter<NotificationSettingsView>() {

    fun onAppNotificationsClick() {
        // The view is null while detached, and the !! then throws. A click must therefore arrive
        // only while the view is attached.
        view!!.openAppNotificationSettings()
    }

    fun onChannelSettingsClick() {
        val channel = AppNotificationChannel.prepareNewOrdersChannel(appConfigProvider)
        view!!.openChannelSettings(channel)
    }

    fun onOverlayPermissionClick() {
        view!!.openOverlayPermissionSettings()
    }
}
