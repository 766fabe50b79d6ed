/*
 * Receives fixes from every enabled platform LocationManager provider and feeds them into the
 * shared filtering in onNewLocation. start runs on the main looper, first offers the best last
 * known fix, then registers one reusable listener per enabled provider at minUpdateInterval. Each
 * fix passes through handleLocation; once an accurate one arrives, all provider updates are
 * removed (paused) and a delayed task registers them again minUpdateInterval later. stop cancels
 * that task, clears the pause flag and unregisters every listener, so a later start begins from a
 * clean state.
 */
package ru.mibetec.model.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.BaseApplication;
import app.core.base.logging.Logger;
import com.zenberel.utils.MockLocationChecker;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.events.LocatorDefaultConsistentMalfunction;
import ru.mibetec.model.analytics.events.LocatorDefaultMalfunction;
import ru.mibetec.model.analytics.events.LocatorDefaultOk;
import ru.mibetec.model.analytics.events.LocatorDefaultRecovered;

/**
 * Default location receiver based on built-in LocationManager
 */
@SuppressLint("MissingPermission")
public class DefaultLocator extends BaseLocator {

    private final String tag = "DefaultLocator";
    private LocationManager locationManager;
    /**
     * One listener per provider name, kept for the life of the locator so that removeUpdates
     * receives the same object requestLocationUpdates was given.
     */
    private final HashMap<String, ForwardingListener> listenersByProvider = new HashMap<>();
    /**
     * Providers registered by the latest startUpdates; stopUpdates unregisters exactly these, even
     * if a provider has been disabled since.
     */
    private final ArrayList<String> activeProviders = new ArrayList<>();
    /**
     * True while updates are removed after an accurate fix and a resume is scheduled;
     * handleLocation drops fixes while it is set.
     */
    private boolean paused;
    /**
     * Held as a single instance so that handler.removeCallbacks can cancel a resume posted
     * earlier.
     */
    private final Runnable resumeRunnable = this::resume;

    DefaultLocator(int priority, long updateInterval, long minUpdateInterval, long minAccuracy) {
        super(priority, updateInterval, minUpdateInterval, minAccuracy);

        // Read once when the locator is built; while it is true, start skips the last known fix
        // and onProviderLocation drops every provider fix.
        this.mockLocationsAllowed = MockLocationChecker.isMockLocationsEnabled();
    }

    private void pause() {
        // Pausing applies only to a running locator, and a second pause would change nothing.
        if (paused || !isStarted()) {
            return;
        }

        Logger.debug(tag, "Pausing");
        paused = true;
        stopUpdates();
    }

    private void resume() {
        // Ignores a resume that fires after stop or while updates are already running.
        if (!paused || !isStarted()) {
            return;
        }

        Logger.debug(tag, "Resuming");
        paused = false;
        startUpdates();
    }

    private void startUpdates() {
        // Clears any earlier registration first, so calling this twice never leaves duplicate
        // providers in activeProviders.
        stopUpdates();

        // Request updates from all enabled providers
        for (String provider : locationManager.getProviders(true)) {
            activeProviders.add(provider);
            // Registers on the calling thread's looper, which start has made the main looper; a
            // minimum distance of 0 means only time limits the updates.
            locationManager.requestLocationUpdates(provider, minUpdateInterval, 0, getListener(provider));
        }
    }

    private void stopUpdates() {
        // Unregister listeners for all active providers
        for (String provider : activeProviders) {
            // getListener returns the cached instance, so this removes the very listener that was
            // registered.
            locationManager.removeUpdates(getListener(provider));
        }

        activeProviders.clear();
    }

    @Nullable
    private Location getBestLastKnownLocation() {
        // Pick the best last known location among enabled providers
        Location lastKnownLocation = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            Logger.debug(tag, "Last known " + provider + " location: " + describeLocation(location));

            // Null readings are skipped; the first non-null one becomes the candidate, and later
            // ones replace it only when isBetterLocation says so.
            if (location != null && (lastKnownLocation == null || isBetterLocation(location, lastKnownLocation))) {
                lastKnownLocation = location;
            }
        }
        return lastKnownLocation;
    }

    /**
     * Get and reuse forwarding location listeners for location providers
     */
    private ForwardingListener getListener(String provider) {
        ForwardingListener listener = listenersByProvider.get(provider);
        if (listener != null) {
            return listener;
        }

        // The lambda captures the provider name so each fix is logged with its source.
        listener = new ForwardingListener(location -> onProviderLocation(provider, location));
        listenersByProvider.put(provider, listener);
        return listener;
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param location           The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // A location more than 30 seconds newer wins, more than 30 seconds older loses
        if (location.getTime() - currentBestLocation.getTime() > 30000L) {
            // Example: a fix at 100000 ms against a best at 60000 ms differs by 40000, which is
            // above 30000, so the newer one wins whatever its accuracy.
            return true;
        }
        if (currentBestLocation.getTime() - location.getTime() > 30000L) {
            return false;
        }

        // Otherwise prefer a location with known and better accuracy
        if (location.hasAccuracy() && !currentBestLocation.hasAccuracy()) {
            return true;
        }
        // Within 30 s, a 12 m fix beats a 20 m one; if only the current best has an accuracy, or
        // both are equal, the new one loses.
        return location.hasAccuracy() && currentBestLocation.hasAccuracy()
                && location.getAccuracy() < currentBestLocation.getAccuracy();
    }

    private void onProviderLocation(String provider, Location location) {
        // While mock locations are enabled, provider fixes are dropped here, before any pausing or
        // filtering.
        if (mockLocationsAllowed) {
            return;
        }
        Logger.debug(tag, provider + " location listener recieved location: " + describeLocation(location));
        handleLocation(location);
    }

    private CharSequence describeProvider(String provider) {
        // Used only to build the debug list of all providers in start.
        return provider + " " + (locationManager.isProviderEnabled(provider) ? "enabled" : "disabled");
    }

    private String describeLocation(Location location) {
        return location == null ? "unknown" : location.toString();
    }

    private void handleLocation(Location location) {
        // Callbacks can still arrive after removeUpdates or stop; they are ignored here.
        if (paused || !isStarted()) {
            return;
        }

        if (isAccurate(location)) {
            // Only accurate fixes pause updates; inaccurate ones keep all providers running until
            // a usable fix comes.
            pause();
            // (Re)schedule resuming location updates minUpdateInterval milliseconds after the last accurate received location
            handler.removeCallbacks(resumeRunnable);
            // Example: with minUpdateInterval 10000, an accurate fix at t=0 stops updates and
            // registers them again at t=10000; a later accurate fix restarts that wait.
            handler.postDelayed(resumeRunnable, minUpdateInterval);
        }
        // Runs after the pause and scheduling, so a listener that calls stop from inside
        // onNewLocation cancels the scheduled resume and clears the pause.
        onNewLocation(location);
    }

    @NonNull
    @Override
    protected MalfunctionStreakTracker.Config getMonitorSpec() {
        // BaseLocator's constructor calls this before this class's fields are set, so it must not
        // read any of them.
        return new MalfunctionStreakTracker.Config(
                "DefaultLocator",
                LocatorDefaultOk.INSTANCE,
                LocatorDefaultMalfunction.INSTANCE,
                LocatorDefaultConsistentMalfunction.INSTANCE,
                LocatorDefaultRecovered.INSTANCE
        );
    }

    @Override
    public void start() {
        // Make sure this is running on main looper
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts to the main looper and returns, so provider callbacks and the pause and
            // resume tasks all run on one thread.
            handler.post(this::start);
            return;
        }

        if (isStarted()) {
            return;
        }

        super.start();

        // Get location manager's reference
        locationManager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);

        // Debug: Log all providers state
        Logger.debug(tag,
                CollectionsKt.joinToString(locationManager.getAllProviders(), " ", "Providers: ", "", 10, "...",
                        this::describeProvider));

        if (!mockLocationsAllowed) {
            // Send best recent recent location if it is accurate enough.
            Location lastKnownLocation = getBestLastKnownLocation();
            if (lastKnownLocation != null) {
                // Passed straight to onNewLocation and not through handleLocation, so it never
                // pauses provider updates.
                onNewLocation(lastKnownLocation);
            }
        }

        // Check started condition as sending last known location might stop this
        if (!isStarted()) {
            return;
        }

        startUpdates();
    }

    @Override
    public void stop() {
        if (!isStarted()) {
            return;
        }
        // super.stop adds this run to the total running time and may mark this class
        // malfunctioning if it has never received a fix.
        super.stop();

        // Stop updates
        handler.removeCallbacks(resumeRunnable);
        // handleLocation drops fixes while paused, and with the resume callback removed nothing
        // else would clear the flag before the next start.
        paused = false;
        stopUpdates();
    }

    /**
     * Single-method callback that lets ForwardingListener hand fixes back to this locator.
     */
    private interface LocationCallback {

        void onLocationChanged(Location location);
    }

    /**
     * Forwards only location changes; the status and provider on and off callbacks do nothing.
     */
    private static class ForwardingListener implements LocationListener {

        private final LocationCallback callback;

        public ForwardingListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    }
}
