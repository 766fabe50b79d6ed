package com.zenberel.delivery.permission;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (needed for the order popup overlay).
 */
public final class OverlayPermissionChecker {

    private OverlayPermissionChecker() {
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
