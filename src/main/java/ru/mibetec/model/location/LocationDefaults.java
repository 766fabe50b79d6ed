package ru.mibetec.model.location;

import java.util.concurrent.TimeUnit;

/**
 * Various defaults for working with locations
 */
public class LocationDefaults {

    /**
     * Maximum age of a suitable location
     */
    public static final long MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(15);
}
