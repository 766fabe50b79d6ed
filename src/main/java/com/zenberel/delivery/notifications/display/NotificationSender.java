package com.zenberel.delivery.notifications.display;

import android.content.Context;
import android.content.Intent;

/**
 * Shows a notification that opens the intent when tapped.
 */
public interface NotificationSender {
    void show(Context context, String title, String text, Intent intent, AppNotificationChannel channel);
}
