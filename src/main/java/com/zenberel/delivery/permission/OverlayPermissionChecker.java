package com.zenberel.delivery.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (needed for the order popup over other screens).
 */
public class OverlayPermissionChecker {

    /**
     * Before Android 6 the permission is granted at install, so it is always there.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
