/*
 * Posts notifications through the system NotificationManager, which the lazily created singleton
 * looks up from the application instance once. show takes the next id from a shared counter and
 * passes it to showNotificationWithId. That method uses the one number as both the PendingIntent
 * request code and the notification id, then builds the notification from the channel's sound and
 * vibration settings. Passing a fixed id to showNotificationWithId replaces whatever notification
 * is already shown under that id.
 */
package com.zenberel.delivery.notifications.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import br.delivery.R;

import com.zenberel.delivery.DApplication;

/**
 * Позволяет отображать Notification пользователю
 */
public class NotificationDisplay implements NotificationSender {
    private final NotificationManager notificationManager = (NotificationManager) DApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    public static NotificationDisplay getInstance() {
        // The JVM initializes InstanceHolder on the first call, so exactly one instance exists,
        // and DApplication must already be set up by then.
        return InstanceHolder.INSTANCE;
    }

    private NotificationDisplay() {
    }

    private static class InstanceHolder {
        private static final NotificationDisplay INSTANCE = new NotificationDisplay();
    }

    /**
     * Static, so every caller shares one sequence; it starts again at 200 whenever the process
     * starts.
     */
    private static int nextNotificationId = 200;

    public static synchronized int generateRequestCode() {
        // id растёт от 200 до 999 и затем начинается заново, чтобы разные нотификейшны не перезатирали друг друга
        if (nextNotificationId == 1000) nextNotificationId = 200;
        // Synchronized so two callers cannot receive the same id. After 999 is returned the
        // counter holds 1000, and the next call resets it and returns 200.
        return nextNotificationId++;
    }

    public static int getNotificationIcon() {
        return R.drawable.icon_notification;
    }

    private Notification buildNotification(Context context, String title, String text, PendingIntent pendingIntent, AppNotificationChannel channel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.getId())
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setColor(ru.mibetec.base.utils.ContextUtilsKt.getColor(context, R.color.notification_color))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        // Only features without a custom value fall back to system defaults. With a custom sound
        // and vibration enabled but no pattern, setSound gets the custom sound and defaults
        // becomes DEFAULT_VIBRATE. With both disabled, defaults stays 0.
        int defaults = 0;
        if (channel.isSoundEnabled()) {
            if (channel.getCustomSound() != null) {
                builder.setSound(channel.getCustomSound());
            } else {
                defaults = defaults | Notification.DEFAULT_SOUND;
            }
        }

        if (channel.isVibrationEnabled()) {
            if (channel.getCustomVibrationPattern() != null) {
                builder.setVibrate(channel.getCustomVibrationPattern());
            } else {
                defaults = defaults | Notification.DEFAULT_VIBRATE;
            }
        }
        builder.setDefaults(defaults);
        return builder.build();
    }

    @Override
    public void show(Context context, String title, String text, Intent intent, AppNotificationChannel channel) {
        showNotificationWithId(context, title, text, intent, channel, generateRequestCode());
    }

    public void showNotificationWithId(Context context, String title, String text, Intent intent, AppNotificationChannel channel, int notificationId) {
        // With FLAG_UPDATE_CURRENT, a PendingIntent that already exists for the same request code
        // and intent is kept but gets this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = buildNotification(context, title, text, pendingIntent, channel);
        notificationManager.notify(notificationId, notification);
    }
}
