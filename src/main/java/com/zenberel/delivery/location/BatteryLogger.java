/*
 * Writes the device battery level and the current local time as one debug log entry under the
 * BATTERY tag.
 */
package com.zenberel.delivery.location;

import android.content.Context;

import app.core.base.logging.Logger;

import org.joda.time.DateTime;

import ru.mibetec.base.utils.ContextUtilsKt;

public class BatteryLogger {
    public static void logBatteryState(Context context) {
        Logger.debug("BATTERY", ContextUtilsKt.batteryLevel(context) + "; " + DateTime.now());
    }
}
