/*
 * Shows an order popup as an ongoing system notification whose title and text count down the whole
 * seconds left until the popup's display end, and clears it once that time is reached. show keeps
 * the popup and order in maps keyed by notification id, posts the first notification and starts a
 * one-second Timer for that id. Each tick posts onTimerTick to the main looper, which either
 * dismisses or posts a rebuild with a fresh countdown; the rebuild reads the popup and order back
 * from the maps. dismiss stops the timer, drops both map entries and queues the notification
 * cancel on the main looper.
 */
package com.zenberel.delivery.ui.orderpopup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.zenberel.delivery.model.order_popup.local.OrderPopup;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.display.NotificationDisplay;
import com.zenberel.delivery.permission.OverlayPermissionChecker;
import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import app.appconfig.AppConfigRepository;
import app.core.BaseApplication;
import app.data.room.provider.Clock;
import app.core.base.logging.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import ru.mibetec.base.utils.MiUiDetector;
import ru.mibetec.model.order.local.Order;

public class NotificationPopupNotifier implements PopupNotifier {

    private final String tag = NotificationPopupNotifier.class.getSimpleName();
    private final NotificationManager notificationManager;
    private final AppConfigRepository settings;
    private final Clock timeSource;

    /**
     * Per-notification state, all keyed by the same id: entries are added in show and removed in
     * dismiss.
     */
    private final HashMap<Integer, Timer> timers = new HashMap<>();
    private final HashMap<Integer, OrderPopup> popups = new HashMap<>();
    private final HashMap<Integer, Order> orders = new HashMap<>();

    NotificationPopupNotifier(AppConfigRepository settings, Clock timeSource) {
        this.settings = settings;
        this.timeSource = timeSource;
        // Looked up once from the application context, not from the context passed to show.
        notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void storePopup(OrderPopup popup, int notificationId) {
        popups.put(notificationId, popup);
    }

    private void postNotification(Context context, int notificationId, String title, String text) {
        Notification notification = buildNotification(context, title, text, orders.get(notificationId), popups.get(notificationId), notificationId);
        notificationManager.notify(notificationId, notification);
    }

    private void storeOrder(Order order, int notificationId) {
        orders.put(notificationId, order);
    }

    /**
     * Replaces every occurrence of the placeholder; e.g. "Accept in {popup_timeout_seconds}s" with
     * "12" becomes "Accept in 12s", and a template without the placeholder comes back unchanged.
     */
    private String fillTemplate(String tmpl, String timeLeft) {
        return tmpl.replace("{popup_timeout_seconds}", timeLeft);
    }

    /**
     * Ongoing and not auto-cancelled, the notification stays until cancelNotification;
     * setOnlyAlertOnce lets the once-a-second rebuild under the same id update it without sounding
     * or vibrating again. Channel settings are read from config again on every build.
     */
    private Notification buildNotification(Context context, String title, String text, Order order, OrderPopup popup, int notificationId) {

        AppNotificationChannel channel = AppNotificationChannel.prepareNewOrdersChannel(settings);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context)
                .setContentText(text)
                .setContentTitle(title)
                .setSmallIcon(NotificationDisplay.getNotificationIcon())
                .setColor(Color.RED)
                .setAutoCancel(false)
                .setOngoing(true)
                .setVibrate(channel.getCustomVibrationPattern())
                .setLights(channel.getLightColor(), 3000, 3000)
                .setOnlyAlertOnce(true)
                .setChannelId(channel.getId());

        if (channel.getCustomSound() != null) {
            b.setSound(channel.getCustomSound());
        }

        // With overlay permission a tap only brings OrdersActivity forward; without it the tap
        // opens OrderPopupActivity carrying the order, id and popup as extras. Using
        // notificationId as the request code keeps each notification's PendingIntent separate.
        if (OverlayPermissionChecker.canDrawOverlays(context)) {
            Intent notificationIntent = new Intent(context, OrdersActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, 0);
            b.setContentIntent(contentIntent);
        } else {
            Intent intent = new Intent(context, OrderPopupActivity.class);
            intent.putExtra("ORDER_EXTRA", order);
            intent.putExtra("NOTIFICATION_ID_EXTRA", notificationId);
            intent.putExtra("ORDER_POPUP_EXTRA", popup);
            // FLAG_UPDATE_CURRENT makes a rebuilt notification's intent replace the extras of the
            // one already registered for this id.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            b.setContentIntent(contentIntent);
        }

        return b.build();
    }

    private void runOnMainThread(Runnable r) {
        // Always queues, even when already on the main thread, so the runnable runs after the
        // current call returns.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Its only caller is the runnable that dismiss posts to the main looper.
     */
    private void cancelOnMainThread(int id) {
        cancelNotification(id);
    }

    /**
     * The popup may already be gone by the time this posted runnable runs, in which case nothing
     * is redrawn.
     */
    private void updateNotificationText(int id, Context context) {
        if (popups.get(id) != null) {
            String tmpl = popups.get(id).getTextTemplate();
            String title = popups.get(id).getTitleTemplate();
            String time = String.valueOf(remainingSeconds(popups.get(id)));
            showNotification(context, id, fillTemplate(title, time), fillTemplate(tmpl, time));
        }
    }

    private void showNotification(Context context, int notificationId, String title, String text) {
        Notification notification = buildNotification(context, title, text, orders.get(notificationId), popups.get(notificationId), notificationId);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Whole seconds from the clock's now to the display end, truncated and floored at zero; e.g.
     * 9.7 s left gives 9, and 1.5 s past the end gives -1, returned as 0.
     */
    private long remainingSeconds(OrderPopup popup) {
        long seconds = (new Duration(timeSource.now(), popup.getDisplayEnd())).getStandardSeconds();
        return seconds >= 0 ? seconds : 0;
    }

    private void removePopup(int id) {
        popups.remove(id);
    }

    private void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    private void removeOrder(int id) {
        orders.remove(id);
    }

    /**
     * Ticks run on the Timer's own thread and only post work to the main looper; the MIUI delay is
     * measured with DateTime.now() rather than the injected clock.
     */
    private void startTimer(final Context context, final int notificationId) {
        Logger.log(tag, "start timer " + notificationId);
        Timer timer = new Timer();
        final DateTime start = DateTime.now();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                DateTime now = DateTime.now();
                boolean ok = true;
                if (MiUiDetector.isMiUi()) {
                    // On MIUI, ticks are skipped during the first five seconds after the timer starts
                    ok = new Duration(start, now).getStandardSeconds() >= 5;
                }
                if (ok) {
                    runOnMainThread(() -> onTimerTick(context, notificationId));
                }
            }
        };
        // No initial delay, so the first tick follows show at once, then one every 1000 ms at a
        // fixed rate.
        timer.scheduleAtFixedRate(task, 0, 1000);
        timers.put(notificationId, timer);
    }

    /**
     * A no-op for an id with no timer, so a second dismiss for the same id does nothing here.
     */
    private void stopTimer(int id) {
        Logger.log(tag, "stop timer: " + id);
        if (timers.get(id) == null) {
            return;
        }

        timers.get(id).cancel();
        timers.remove(id);
    }

    /**
     * Runs on the main looper. A missing popup or no time left ends the popup. Otherwise the
     * rebuild is posted to the main looper.
     */
    private void onTimerTick(Context context, int notificationId) {
        if (popups.get(notificationId) == null) {
            dismiss(notificationId);
            return;
        }

        // A count of 0, reached within the last second before the display end, dismisses rather
        // than redraws; e.g. 0.8 s left truncates to 0.
        if (remainingSeconds(popups.get(notificationId)) <= 0) {
            dismiss(notificationId);
            return;
        }

        runOnMainThread(() -> updateNotificationText(notificationId, context));
    }

    @Override
    public void dismiss(int id) {
        // The timer stops first so no new ticks are queued; the cancel is posted behind any
        // rebuild already waiting on the main looper, so it runs after them.
        stopTimer(id);
        removePopup(id);
        removeOrder(id);
        runOnMainThread(() -> cancelOnMainThread(id));
    }

    @Override
    public void show(Context fragmentActivity, OrderPopup popup, int id, Order order) {
        String tmpl = popup.getTextTemplate();
        String title = popup.getTitleTemplate();
        String time = String.valueOf(remainingSeconds(popup));
        // The popup and order must be stored before posting, because buildNotification reads them
        // back from the maps by id.
        storePopup(popup, id);
        storeOrder(order, id);
        postNotification(fragmentActivity, id, fillTemplate(title, time), fillTemplate(tmpl, time));
        startTimer(fragmentActivity, id);
    }
}
