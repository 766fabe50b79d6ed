package com.zenberel.delivery.location;

import android.content.Context;

import platform.base.core.logging.Logger;

import org.joda.time.DateTime;

import ru.mibetec.base.utils.ContextUtilsKt;

public class BatteryLogger {
    public static void logBatteryState(Context context) {
        Logger.debug("BATTERY", ContextUtilsKt.getBatteryLevel(context) + "; " + DateTime.now());
    }
}
