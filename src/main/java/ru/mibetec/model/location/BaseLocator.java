package ru.mibetec.model.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.BaseApplication;
import app.core.base.build.BuildInfo;
import app.core.base.logging.Logger;
import app.appconfig.AppConfigRepositoryImpl;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import ru.mibetec.model.location.activityconfig.CourierActivityConfigRepository;
import ru.mibetec.model.location.config.local.CourierActivityConfig;

/**
 * Basic wrapper for location sources which handles various conditions of state and malfunctions
 * and makes managing location updates easier
 */
abstract public class BaseLocator implements LastLocationSource {
	
	private final String tagName = "LocatorImpl";
	
	/**
	 * Latest accepted location. 
	 */
	private Location lastLocation;
    /**
     * Set to true when we suspect fake location
     */
    private boolean fakeLocationDetected;

    /**
	 * Handler for delayed locator tasks
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Active listeners to send location updates to 
	 */
	private final List<LocatorListener> listeners = new LinkedList<>();
	
	/**
	 * Is this locator currently running
	 */
	private boolean started;
	
	
	/**
	 * Durations of previous locator start/stop cycles
	 */
	private Duration totalRunningTime = Duration.standardSeconds(0);
	
	/**
	 * Time when locator was started in the current cycle
	 */
	private DateTime startTime;

	/**
	 * Desired update interval
	 */
	protected long updateInterval;

	/**
	 * Minimum allowed location age before updating location
	 */
	protected long minUpdateInterval;

	/**
	 * Location request priority
	 */
	protected int priority;

	/**
	 * Maximum allowed location accuracy
	 */
	protected long minAccuracy;

    /**
     * Cached locator instance
     */
    private static volatile BaseLocator instance;

	/**
	 * State: does this locator consistently provide invalid results
	 */
	private static final HashMap<Class<? extends BaseLocator>, Boolean> malfunctioningByClass = new HashMap<>();
	/**
	 * Recent locations (used for detecting fake locations)
	 */
	private final LinkedList<Location> recentLocations = new LinkedList<>();
	private final MalfunctionStreakTracker malfunctionTracker;
	protected boolean mockLocationsAllowed;

	
	protected BaseLocator(int priority, long interval, long minInterval, long minAccuracy) {
        this.malfunctionTracker = new MalfunctionStreakTracker(
            getMonitorSpec(),
            BaseApplication.getAppContext().getSharedPreferences("locator_malfunctioning", Context.MODE_PRIVATE)
        );
		this.priority = priority;
		this.updateInterval = interval;
		this.minUpdateInterval = minInterval;
        this.minAccuracy = minAccuracy;
    }

	/**
	 * Mark locator as malfunctioning if conditions are met and reset it if this is the current instance
	 */
	private void checkMalfunction() {
		// Flags a class only if it never delivered a fix: the first fix puts false into the map,
		// which makes this return from then on.
		if (!recentLocations.isEmpty()
			|| malfunctioningByClass.get(getClass()) != null) {
			return;
		}

		Duration runningTime = totalRunningTime;
		if (started) {
			Duration runningPiece = new Duration(startTime, DateTime.now());
			runningTime = totalRunningTime.plus(runningPiece);
		}

		// Counts running time over all start/stop cycles, including the current one if still
		// running.
		if (runningTime.isLongerThan(AppConfigRepositoryImpl.instance()
			.getClientConfig()
			.getLocatorMalfunctionTimeout()
			.minus(1)
			.toStandardDuration())) {
			Logger.warn(tagName, "Locator is malfunctioning");
			malfunctioningByClass.put(getClass(), true);
			updateMalfunctionState();

			// Only the cached instance of the same class is dropped; getInstance then calls
			// create, which skips PlayServiceLocator once it is flagged.
			if (instance != null && instance.getClass() == getClass()) {
				Logger.warn(tagName, "Resetting locator");
				//noinspection StaticVariableMayNotBeInitialized
				instance = null;

				// Notify listeners
				for (LocatorListener listener : new ArrayList<>(listeners)) {
					listener.onLocatorReset();
				}
			}
		}
	}

    /**
     * Returns current or fallback instance of the locator
     */
    public static BaseLocator getInstance() {
        // Double-checked locking on a volatile field, so create runs at most once until the
        // instance is reset.
        BaseLocator locator = instance;
        if (locator == null) {
            synchronized (BaseLocator.class) {
                locator = instance;
                if (locator == null) {
                    CourierActivityConfig config = CourierActivityConfigRepository.getInstance().getCachedConfig();
                    // Config values are in seconds; e.g. 30 becomes 30000 ms.
                    instance = locator = create(
                            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                            config.getLocationTrackingIntervalSeconds() * 1000,
                            config.getMinLocationTrackingIntervalSeconds() * 1000,
                            config.getMaxAllowedLocationAccuracyMeters()
                    );
                }
            }
        }
        return locator;
    }

    /**
     * Creates best available implementation of the locator depending device features and conditions
     */
	public static BaseLocator create(int priority, long interval, long minInterval, long minAccuracy) {
        final boolean playServicesAvailable;
        try {
            playServicesAvailable = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(BaseApplication.getAppContext()) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            Logger.error("Cannot determine google play services availability", e);
            // Any exception from the availability check falls back to DefaultLocator.
            return new DefaultLocator(priority, interval, minInterval, minAccuracy);
        }

        // The map holds only true or false, so get never yields null here.
        final boolean malfunction = malfunctioningByClass.containsKey(PlayServiceLocator.class) ?
                malfunctioningByClass.get(PlayServiceLocator.class) : false;


        if (playServicesAvailable && !malfunction) {
            return new PlayServiceLocator(priority, interval, minInterval, minAccuracy);
        }
        return new DefaultLocator(priority, interval, minInterval, minAccuracy);
	}


	private void notifyListeners(Location location) {
		// A copy: a listener may remove itself (or add another) when its location arrives
		for (LocatorListener listener : new ArrayList<>(listeners)) {
			listener.onLocation(location);
		}
	}

	private void updateMalfunctionState() {
        //noinspection SuspiciousMethodCalls
        if (malfunctioningByClass.containsKey(getClass())) {
            if (malfunctioningByClass.get(getClass())) {
                malfunctionTracker.recordMalfunction();
            } else {
                malfunctionTracker.recordRecovery();
            }
        }
	}

	@Nullable
	@Override
	public Location getLocation() {
		return lastLocation;
	}

	/**
	 * Shares a fix that another locator has accepted (a one-off request), so getLocation returns it
	 */
	public void setLastLocation(Location location) {
		lastLocation = location;
	}

	/**
	 * Adds new listener. 
	 */
	public void addListener(LocatorListener listener) {
		// Duplicate listeners are ignored, so each receives a location once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
    }

    public boolean isFakeLocationDetected() {
        return fakeLocationDetected;
    }

    /**
	 * Is this locator currently running
	 */
	public boolean isStarted() {
		return started;
	}

    /**
     * Does provided location meet accuracy conditions
     */
    protected boolean isAccurate(Location location) {
        // Strictly below minAccuracy; a null location is never accurate.
        return location != null && location.getAccuracy() < minAccuracy;
    }

    /**
	 * Remove listener from locator 
	 */
	public void removeListener(LocatorListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Notifies listeners about new location or adjusts internal state according to new provider location.
	 * Should be used only by subclasses implementing new location receivers.
	 */
	public void onNewLocation(Location location) {
		if (location == null) {
			return;
		}

		// Runs before the fake check, so any non-null fix, even a rejected one, marks this class
		// as working.
		if (!malfunctioningByClass.containsKey(getClass())) {
			// Reset malfunction state
			malfunctioningByClass.put(getClass(), false);
			updateMalfunctionState();
		}

        // Fake fixes are still stored, so they count toward later checks and keep checkMalfunction
        // from flagging this class.
        recentLocations.add(location);
        // Keeps at most the 11 latest fixes.
        if (recentLocations.size() > 11) {
            recentLocations.removeFirst();
        }

        int mockLocationsCount = CollectionsKt.count(recentLocations, Location::isFromMockProvider);
        // Example with 11 stored fixes: 6 from a mock provider is more than 11 / 2 = 5, so the fix
        // is rejected even if it is itself real.
        if ((location.isFromMockProvider() || mockLocationsCount > recentLocations.size() / 2) && !BuildInfo.isDebug()) {
            Logger.debug(tagName, "New location is probably fake, skipping");
            fakeLocationDetected = true;
            return;
        } else {
            fakeLocationDetected = false;
        }

        // Decide if new location is accurate enough
		if (isAccurate(location)) {
			lastLocation = location;
			notifyListeners(location);
			Logger.debug(tagName, "New location met conditions: " + location.getAccuracy());
		} else {
			Logger.debug(tagName, "New location does not met conditions: " + location.getAccuracy());
		}
	}

	/**
	 * Start locator
	 */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		startTime = DateTime.now();
		Logger.info(tagName, "Start " + this + " with parameters: " + " ti: " + updateInterval + " min ti: " + minUpdateInterval + " min acc: " + minAccuracy);
	}

	/**
	 * Stop locator
	 */
	public void stop() {
		if (!started) {
			return;
		}
		started = false;
		Duration currentRunningTime = new Duration(startTime, DateTime.now());
		Logger.info(tagName, "Stop " + this + " after " + currentRunningTime.getMillis() + "ms");
		totalRunningTime = totalRunningTime.plus(currentRunningTime);
        // Must run after totalRunningTime is updated. It may clear the cached instance and call
        // onLocatorReset on listeners.
        checkMalfunction();
	}

	/**
	 * Set new parameters for locator and reset it if parameters have been changed to imply changed parameters
	 */
	public void setParameters(int priority, long interval, long minInterval, long minAccuracy) {
		if (this.priority == priority
            && this.updateInterval == interval
            && this.minUpdateInterval == minInterval
            && this.minAccuracy == minAccuracy) {
			return;
		}
		this.priority = priority;
		this.updateInterval = interval;
		this.minUpdateInterval = minInterval;
        this.minAccuracy = minAccuracy;

        if (isStarted()) {
			// Restarting adds the elapsed time to totalRunningTime and may trigger
			// checkMalfunction.
			stop();
			start();
		}
	}

    /**
     * Called from the BaseLocator constructor, before subclass fields are set, so implementations
     * must not depend on them.
     */
    @NonNull
    protected abstract MalfunctionStreakTracker.Config getMonitorSpec();
}
