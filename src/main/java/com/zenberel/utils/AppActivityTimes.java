/*
 * Records when the app was last in the foreground, when it was last launched, and when available
 * orders were last updated. Each time is held in a static field and mirrored as epoch millis in
 * one SharedPreferences file. Getters prefer the in-memory value and fall back to the stored one,
 * so the times survive process restarts. While the app is in the foreground, the foreground getter
 * returns the current time instead.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.delivery.DApplication;

import app.core.BaseApplication;

import org.joda.time.DateTime;

public class AppActivityTimes {
    private static final String PREFS_NAME = "COURIER_ACTIVITY_PREFERENCES";
    private static final String LAST_APP_FOREGROUND_TIME_PREF = "LAST_APP_FOREGROUND_TIME_PREF";
    private static final String LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF = "LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF";

    private static final String LAST_APP_LAUNCH_TIME = "LAST_APP_LAUNCH_TIME";

    private static org.joda.time.DateTime lastForegroundTime;
    private static org.joda.time.DateTime lastOrdersUpdateTime;
    private static org.joda.time.DateTime lastLaunchTime;

    /**
     * Returns epoch millis 0 (the Unix epoch) when nothing was stored under the key, so callers
     * get a very old time rather than null; mode 0 is MODE_PRIVATE.
     */
    private static org.joda.time.DateTime readTime(Context context, String prefName) {

        SharedPreferences savedTimes = context.getSharedPreferences(PREFS_NAME, 0);
        long timeInMillis = savedTimes.getLong(prefName, 0);
        return new org.joda.time.DateTime(timeInMillis);
    }

    public static org.joda.time.DateTime getLastForegroundTime(Context context) {
        // если приложение активно - сейчас!
        if (DApplication.getInstance() != null && DApplication.getInstance().isInForeground()) {
            return DateTime.now();
        }
        if (lastForegroundTime != null) {
            return lastForegroundTime;
        }
        return readTime(context, LAST_APP_FOREGROUND_TIME_PREF);
    }

    public static org.joda.time.DateTime getLastOrdersUpdateTime(Context context) {
        if (lastOrdersUpdateTime != null) {
            return lastOrdersUpdateTime;
        }
        return readTime(context, LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF);
    }

    /**
     * apply() writes asynchronously, and callers set the static field first, so reads in the same
     * process see the new value at once.
     */
    private static void saveTime(Context context, String prefName, org.joda.time.DateTime time) {
        SharedPreferences savedTimes = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = savedTimes.edit();
        editor.putLong(prefName, time.getMillis());
        editor.apply();
    }

    public static void saveForegroundTime(Context context) {
        lastForegroundTime = DateTime.now();
        saveTime(context, LAST_APP_FOREGROUND_TIME_PREF, lastForegroundTime);
    }

    public static void saveLaunchTime(Context context) {
        lastLaunchTime = DateTime.now();
        saveTime(context, LAST_APP_LAUNCH_TIME, lastLaunchTime);
    }

    /**
     * Writes only when the value differs by DateTime.equals, and uses the application context
     * because no context is passed in.
     */
    public static void setLastOrdersUpdateTime(DateTime time) {
        if ((lastOrdersUpdateTime == null) || (!lastOrdersUpdateTime.equals(time))) {
            lastOrdersUpdateTime = time;
            saveTime(BaseApplication.getAppContext(), LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF, lastOrdersUpdateTime);
        }
    }
}
