/*
 * Static entry points for one-shot location fixes and for switching the background tracking
 * service on and off. requestLocation runs its own locator until a fix is accurate enough, keeps a
 * looser fix as a fallback, and turns a timeout into either that fallback or a
 * LocationUnavailableException. sendCurrentLocation and sendLocation wrap a fix with the current
 * Wi-Fi SSID and pass it to LocationKeeper. initTracking has to be called to apply the current
 * courier state and to follow later changes. Starting also binds to the service, and the shared
 * isBound and serviceMessenger fields let a later stop deliver the stop message.
 */
package com.zenberel.delivery.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.location.worker.TrackingWatchdogWorker;
import com.zenberel.delivery.location.worker.UpdateTrackingParametersWorker;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.location.UserLocation;

import io.reactivex.Completable;
import io.reactivex.Single;

import app.data.room.provider.ServerClock;
import app.appconfig.AppConfigRepositoryImpl;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.joda.time.base.BaseDateTime;

import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.location.LocationUnavailableException;
import ru.mibetec.model.location.LocatorListener;
import ru.mibetec.model.location.NoLocationPermissionException;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigRepository;
import ru.mibetec.model.location.config.local.CourierActivityConfig;

import app.core.base.logging.Logger;

public class LocationTrackingController {

    /**
     * Set by the connection callbacks and cleared by stopTrackingService; while isBound is false a
     * stop request sends nothing, including before onServiceConnected has arrived.
     */
    private static boolean isBound = false;
    private static Messenger serviceMessenger;

    /**
     * One static connection object is used for both bindService and unbindService, because
     * unbinding needs the same instance that was bound.
     */
    private static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
            isBound = false;
        }
    };

    /**
     * Kept in a field so that one listener instance is registered with AuthorizationManager.
     */
    private static final AuthorizationManager.CourierListener courierListener =
        LocationTrackingController::updateTrackingState;

    /**
     * Passes the configured maximum accuracy as both the good and the fallback threshold, so any
     * fix within it succeeds at once and no separate fallback range exists; the timeout comes from
     * the client config.
     */
    public static Single<Location> getCurrentLocation() {
        long goodAccuracy = getLocationConfig().getMaxAllowedLocationAccuracyMeters();
        long timeoutSeconds = AppConfigRepositoryImpl.instance()
            .getClientConfig()
            .getLocationTimeout()
            .getSeconds();

        return requestLocation(goodAccuracy, goodAccuracy, timeoutSeconds, TimeUnit.SECONDS);
    }

    public static Single<Location> requestLocation(
        long goodAccuracyMeters,
        long fallbackAccuracyMeters,
        long timeout,
        TimeUnit timeUnit
    ) {
        // Without fine permission the error is returned before any locator is created or started.
        if (!LocationPermissionHelper.INSTANCE.hasFinePermission()) {
            return Single.error(new NoLocationPermissionException());
        }

        BaseLocator locator = BaseLocator.create(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            3000L,
            500L,
            fallbackAccuracyMeters
        );

        // A one-element array lets the listener and the error handler share a mutable slot that
        // lambdas can capture.
        Location[] fallbackLocation = new Location[1];

        // The locator starts only on subscription, and doFinally stops it whether the Single
        // succeeds, fails, times out or is disposed.
        return Single.<Location>create(emitter -> {
            locator.addListener(new LocatorListener() {
                @Override
                public void onLocation(Location location) {
                    // Every fix, including inaccurate ones, becomes the last location of the
                    // shared locator.
                    BaseLocator.getInstance().setLastLocation(location);

                    // Example with good 20 m and fallback 50 m: a 15 m fix succeeds, a 35 m fix
                    // replaces any earlier fallback, and an 80 m fix is ignored.
                    if (location.getAccuracy() <= goodAccuracyMeters) {
                        emitter.onSuccess(location);
                    } else if (location.getAccuracy() <= fallbackAccuracyMeters) {
                        fallbackLocation[0] = location;
                    }
                }

                @Override
                public void onLocatorReset() {
                }
            });
            locator.start();
        })
            .timeout(timeout, timeUnit)
            .onErrorResumeNext(error -> {
                // Reached on timeout or on any upstream error; the newest stored fallback wins,
                // otherwise the original error is wrapped.
                if (fallbackLocation[0] != null) {
                    return Single.just(fallbackLocation[0]);
                }

                return Single.error(new LocationUnavailableException(error));
            })
            .doFinally(locator::stop);
    }

    /**
     * Uses a fixed 10 second timeout; if no fix is found the Completable fails and nothing is
     * sent.
     */
    public static Completable sendCurrentLocation() {
        long goodAccuracy = getLocationConfig().getMaxAllowedLocationAccuracyMeters();

        return requestLocation(goodAccuracy, goodAccuracy, 10, TimeUnit.SECONDS)
            .flatMapCompletable(location -> {
                UserLocation userLocation = new UserLocation(
                    location,
                    WifiSsidHelper.getConnectedWifiSsid()
                );
                return LocationKeeper.getInstance()
                    .sendLocations(Collections.singletonList(userLocation), false);
            });
    }

    /**
     * The SSID is read when this method runs, not when the fix was taken.
     */
    public static Completable sendLocation(Location location) {
        UserLocation userLocation = new UserLocation(
            location,
            WifiSsidHelper.getConnectedWifiSsid()
        );
        return LocationKeeper.getInstance()
            .sendLocations(Collections.singletonList(userLocation), false);
    }

    /**
     * Reads only the cached config and does not fetch a new one.
     */
    private static CourierActivityConfig getLocationConfig() {
        return CourierActivityConfigRepository.getInstance().getCachedConfig();
    }

    /**
     * Measures age against the server clock in milliseconds; with a maximum age of 300 s the limit
     * is 300000 ms, so a fix 300001 ms old is stale and one exactly 300000 ms old is not.
     */
    private static boolean isTimestampStale(long timestamp) {
        BaseDateTime now = ServerClock.INSTANCE.now();
        long maxAge = getLocationConfig().getMaxAllowedLocationAgeSeconds() * 1000L;

        long locationAge = now.getMillis() - timestamp;
        return locationAge > maxAge;
    }

    public static boolean isLocationStale(Location location) {
        return isTimestampStale(location.getTime());
    }

    public static boolean isQueuedLocationStale(UserLocation userLocation) {
        return isTimestampStale(userLocation.getTime());
    }

    /**
     * Applies the current courier state immediately, then registers for later changes.
     */
    public static void initTracking() {
        updateTrackingState(AuthorizationManager.getInstance().getCourier());
        AuthorizationManager.getInstance().addListener(courierListener);
    }

    /**
     * Returns silently without fine permission. Otherwise it starts the service in the foreground
     * with the start action, then binds with BIND_AUTO_CREATE; the Messenger arrives
     * asynchronously in onServiceConnected.
     */
    public static void startTrackingService(Context context) {
        if (!LocationPermissionHelper.INSTANCE.hasFinePermission()) {
            return;
        }
        Intent locationServiceIntent = new Intent(context, LocationTrackingService.class);
        locationServiceIntent.setAction("LOCATION_SERVICE_START_TRACKING");
        ContextCompat.startForegroundService(context, locationServiceIntent);

        context.bindService(
            new Intent(context, LocationTrackingService.class),
            serviceConnection,
            Context.BIND_AUTO_CREATE);
    }

    /**
     * Message code 1063 is the one LocationTrackingService's IncomingHandler turns into
     * stopTracking. A RemoteException is only logged and unbinding still happens. The state is
     * cleared here because onServiceDisconnected is not called for a normal unbind.
     */
    public static void stopTrackingService(Context context) {
        if (!isBound)
            return;

        Message msg = Message.obtain(null, 1063, 0, 0);
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            Logger.error("Failed to send stop command to server", e);
        }
        context.unbindService(serviceConnection);
        isBound = false;
        serviceMessenger = null;
    }

    /**
     * A non-null courier together with granted fine permission schedules both workers and starts
     * the service; any other combination cancels both workers and stops it.
     */
    private static void updateTrackingState(CourierWrapper courier) {
        DApplication context = DApplication.getInstance();

        boolean hasPermission =
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (courier != null && hasPermission) {
            TrackingWatchdogWorker.Scheduler.schedule(context);
            UpdateTrackingParametersWorker.Scheduler.schedule(context);
            startTrackingService(context);
        } else {
            TrackingWatchdogWorker.Scheduler.cancel(context);
            UpdateTrackingParametersWorker.Scheduler.cancel(context);
            stopTrackingService(context);
        }
    }
}
