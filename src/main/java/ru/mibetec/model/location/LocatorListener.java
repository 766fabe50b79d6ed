package ru.mibetec.model.location;

import android.location.Location;

/**
 * Receiver for location updates
 */
public interface LocatorListener {

    /**
     * Called when new location is available
     */
    void onLocation(Location location);

    /**
     * Called when locator is reset, which means replacing the instance with different one, so listener will not receive any more callbacks from this one.
     * Receiver should remove this listener and probably add it to the new one if he needs locations still.
     */
    void onLocatorReset();
}
