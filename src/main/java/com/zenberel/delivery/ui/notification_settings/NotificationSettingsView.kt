/*
 * Lists the screens the presenter can ask the notification settings view to open. Two of them need
 * Android O, so callers must make sure the device runs O or later.
 */
package com.zenberel.delivery.ui.notification_settings

import android.os.Build
import androidx.annotation.RequiresApi
import com.zenberel.delivery.notifications.display.AppNotificationChannel

interface NotificationSettingsView {

    @RequiresApi(Build.VERSION_CODES.O)
    fun openAppNotificationSettings()

    @RequiresApi(Build.VERSION_CODES.O)
    fun openChannelSettings(channel: AppNotificationChannel)

    fun openOverlayPermissionSettings()
}
