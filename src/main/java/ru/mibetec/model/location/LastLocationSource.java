/*
 * Gives read access to the latest accepted location, or null when none is held.
 */
package ru.mibetec.model.location;

import android.location.Location;

import androidx.annotation.Nullable;

public interface LastLocationSource {

    @Nullable
    Location getLocation();
}
