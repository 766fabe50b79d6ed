/*
 * Foreground service that keeps the shared locator running and queues each fix it reports with
 * LocationKeeper. onCreate subscribes to paid-waiting notifications and to config updates on the
 * main thread, registers a registration broadcast receiver, and starts a repeating check that
 * reports disabled location services. A start intent with LOCATION_SERVICE_START_TRACKING starts
 * the locator, the foreground notification, geofencing and a config refresh. Message 1063 through
 * the bound Messenger reverses those steps and stops the service. A locator reset restarts the
 * whole service through LocationTrackingController.
 */
package com.zenberel.delivery.location;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import br.delivery.R;

import com.google.android.gms.location.LocationRequest;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.order.waiting.PaidWaitingService;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.display.NotificationDisplay;
import com.zenberel.delivery.notifications.push_services.local.PushNotification;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.utils.AppActivityTimes;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import app.core.base.build.BuildInfo;
import app.core.BaseApplication;
import app.core.RxSchedulers;

import app.core.base.logging.Logger;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.AbstractInstant;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.Tap2GoRegistrationCompletedEvent;
import ru.mibetec.model.analytics.events.Tap2GoRegistrationFailedEvent;
import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.location.LocatorListener;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigSource;
import ru.mibetec.model.location.config.local.CourierActivityConfig;
import ru.mibetec.model.order.local.Order;

import androidx.core.location.LocationManagerCompat;

public class LocationTrackingService extends Service implements LocatorListener {

    private static final String LOG_TAG = "LocationTrackingService";

    /**
     * These package-private dependency fields are assigned through
     * LocationTrackingServiceInjector.
     */
    GeofenceListener geofenceManager;
    Country country;
    CourierActivityConfigSource trackingStateManager;
    /**
     * The shared locator instance, assigned in startTracking; it stays null until then, and
     * applyLocationConfig checks for that.
     */
    private BaseLocator locator;
    private LocationManager locationManager;
    PaidWaitingService waitingOrderMonitor;
    CodPaymentController codManager;

    private static String REGISTRATION_NOTIFICATION_ACTION = "com.tap2go.softpos.registration.NOTIFICATION";
    /**
     * Handles only the registration action. A FINISHED notification with a details bundle records
     * a completion event for the current order and submits the access code, and requireNonNull
     * throws if that code is missing. A FINISHED notification without the bundle is ignored. Any
     * other value records a failure event.
     */
    private final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (REGISTRATION_NOTIFICATION_ACTION.equals(action)) {
                String notification = intent.getStringExtra("Notification");
                Order currentOrder = codManager.getCurrentOrder();
                if ("FINISHED".equals(notification)) {
                    Bundle registrationDetails = intent.getBundleExtra("RegistrationDetails");
                    if (registrationDetails == null) {
                        return;
                    }

                    String accessCode = Objects.requireNonNull(
                        registrationDetails.getString("AccessCode"));
                    Analytics.trackEvent(new Tap2GoRegistrationCompletedEvent(currentOrder.getId()));
                    codManager.submitAccessCode(accessCode);
                } else {
                    Analytics.trackEvent(new Tap2GoRegistrationFailedEvent(currentOrder.getId()));
                }
            }
        }
    };

    /**
     * Its binder is returned from onBind, and LocationTrackingController sends the stop message
     * through it.
     */
    final Messenger messenger = new Messenger(new IncomingHandler());

    /**
     * Holds both onCreate subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Debug builds check every 30 seconds and release builds every 2 minutes.
     */
    private final Duration pollInterval = BuildInfo.isDebug()
            ? Duration.standardSeconds(30)
            : Duration.standardMinutes(2);

    /**
     * Reschedules itself after each check; removing pending copies before posting keeps at most
     * one queued run. onDestroy removes it to end the loop.
     */
    private final Runnable locationCheckRunnable = new Runnable() {
        public void run() {
            if (isLocationDisabled()) {
                Logger.warn(LOG_TAG, "On Location Disabled");
                waitingOrderMonitor.onLocationDisabled();
            }

            handler.removeCallbacks(this);
            handler.postDelayed(this, pollInterval.getMillis());
        }
    };

    /**
     * Builds an ongoing notification that cannot be swiped away. Tapping it opens OrdersActivity
     * in a new, cleared task; request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse
     * one PendingIntent.
     */
    private Notification createNotification(Context context, String title, String content) {
        Intent notificationIntent = new Intent(this, OrdersActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new androidx.core.app.NotificationCompat.Builder(context)
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(NotificationDisplay.getNotificationIcon())
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setChannelId(AppNotificationChannel.LOCATION_TRACKING.getId())
                .build();
    }

    /**
     * Relies on locationManager, which onCreate assigns before the check loop is first posted.
     */
    private boolean isLocationDisabled() {
        return !LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Returns the foreground flag of the first running-service entry for this class, and false if
     * none is listed.
     */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) DApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationTrackingService.class.getName().equals(service.service.getClassName())) {
                return service.foreground;
            }
        }
        return false;
    }

    /**
     * Seconds become milliseconds, so an interval of 60 becomes 60000. Tracking uses balanced
     * power priority, unlike the high-accuracy one-shot requests. The LocationKeeper send interval
     * is updated even when no locator exists yet.
     */
    private void applyLocationConfig(CourierActivityConfig config) {
        if (locator != null) {
            locator.setParameters(
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                config.getLocationTrackingIntervalSeconds() * 1000L,
                config.getMinLocationTrackingIntervalSeconds() * 1000L,
                config.getMaxAllowedLocationAccuracyMeters()
            );
        }
        LocationKeeper.getInstance().setIntervalBetweenSendAttemptsMs(config.getSendCourierActivityIntervalSeconds() * 1000L);
    }


    /**
     * Using the title's hash as the notification id makes a newer notification for the same order
     * replace the older one.
     */
    private void showOrderChangeNotification(PushNotification notif) {
        String orderId = Objects
                .requireNonNull(notif.getOrderId());

        String title = getString(R.string.order_id_format, orderId);

        String text = getString(R.string.paid_description_format_interrupted);
        Intent intent = OrderDetailsActivity.createNotificationIntent(this, notif.getOrderId())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        AppNotificationChannel channel = AppNotificationChannel.ORDER_CHANGES;

        NotificationDisplay.getInstance().showNotificationWithId(this, title, text, intent, channel, title.hashCode());
    }

    /**
     * Only queues the fix; sending is up to LocationKeeper.
     */
    private void postLocationToServer(Location location) {
        Logger.debug(LOG_TAG, "postLocationToServer");
        LocationKeeper.getInstance().queueLocation(location);
    }

    /**
     * With no recorded foreground time the result depends only on login. A time exactly 120
     * minutes ago is not after the cutoff and returns false, while 119 minutes ago goes on to the
     * login check.
     */
    public static boolean shouldRun(Context context) {
        Logger.debug(LOG_TAG, "check if location tracking service shoud run");
        AbstractInstant lastForegroundTime = AppActivityTimes.getLastForegroundTime(context);
        if (lastForegroundTime != null) {
            Logger.debug(LOG_TAG, "last app foreground time: " + lastForegroundTime);
        }
        // we run the location tracker for two hours after user leaves the app
        if (lastForegroundTime != null && !lastForegroundTime.isAfter(DateTime.now().minusMinutes(120))) {
            return false;
        }
        return AuthorizationManager.getInstance().isLoggedIn();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * Reapplies the country locale, which a system configuration change would otherwise replace.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLocale();
    }

    /**
     * Injection runs before anything reads the injected fields, and updateLocale needs country.
     * locationManager is set before the check loop is posted, and both subscriptions deliver on
     * the main thread, the same thread as the handler.
     */
    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
        Logger.info(LOG_TAG, "onCreate");

        updateLocale();

        IntentFilter filter = new IntentFilter(REGISTRATION_NOTIFICATION_ACTION);
        registerReceiver(registrationReceiver, filter);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        
        disposables.add(
            waitingOrderMonitor.getNotifications()
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(this::showOrderChangeNotification));

        disposables.add(trackingStateManager.observeConfig()
            .observeOn(RxSchedulers.getMainScheduler())
            .subscribe(this::applyLocationConfig));

        handler.post(locationCheckRunnable);
    }

    /**
     * Disposes the subscriptions, ends the check loop and unregisters the receiver that onCreate
     * registered.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        handler.removeCallbacks(locationCheckRunnable);
        unregisterReceiver(registrationReceiver);
        super.onDestroy();
        Logger.info(LOG_TAG, "onDestroy");
    }

    /**
     * A null intent, as after a sticky restart, returns START_STICKY without starting tracking;
     * actions other than the start action are ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(LOG_TAG, "onStartCommand: " + (intent != null && intent.getAction() != null ? intent.getAction() : " "));
        if (intent == null)
            return Service.START_STICKY;

        String action = intent.getAction();
        switch (action) {
            case "LOCATION_SERVICE_START_TRACKING":
                startTracking();
                break;
        }
        return Service.START_STICKY;
    }

    /**
     * Reuses a locator that is already started, so the listeners are added once per start of the
     * locator. startForeground, the geofence start and the config refresh run on every start
     * command.
     */
    private void startTracking() {
        Context context = DApplication.getInstance();
        if (locator == null || !locator.isStarted()) {
            locator = BaseLocator.getInstance();
            Logger.debug(LOG_TAG, "Using locator " + locator);

            locator.addListener(this);
            locator.addListener(waitingOrderMonitor);
            locator.start();
        }

        startForeground(
            163633,
            createNotification(context,
                context.getString(R.string.app_name),
                context.getString(R.string.notification_tracking_location)
            )
        );
        geofenceManager.start();
        trackingStateManager.updateIfNeeded();
    }

    /**
     * Listeners are removed only while the locator is started. stopSelf then ends the service,
     * which leads to onDestroy.
     */
    private void stopTracking() {
        if (locator != null && locator.isStarted()) {
            locator.removeListener(this);
            locator.removeListener(waitingOrderMonitor);
            locator.stop();
        }

        stopForeground(true);
        geofenceManager.stop();
        stopSelf();
    }

    /**
     * API 24 and later use setLocale; older versions assign the locale field directly.
     */
    private void updateLocale() {
        Configuration overrideConfiguration = new Configuration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            overrideConfiguration.setLocale(country.getSystemLocale());
        } else {
            overrideConfiguration.locale = country.getSystemLocale();
        }

        Resources resources = getResources();
        resources.updateConfiguration(overrideConfiguration, resources.getDisplayMetrics());
    }

    @Override
    public void onLocation(Location location) {
        BatteryLogger.logBatteryState(this);

        postLocationToServer(location);
    }

    /**
     * The stop goes through the bound Messenger and unbinds; the start sends a new start intent
     * and binds again.
     */
    @Override
    public void onLocatorReset() {
        LocationTrackingController.stopTrackingService(BaseApplication.getAppContext());
        LocationTrackingController.startTrackingService(BaseApplication.getAppContext());
    }

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1063 matches the message sent by
                // LocationTrackingController.stopTrackingService; other codes go to the default
                // handling.
                case 1063:
                    stopTracking();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
