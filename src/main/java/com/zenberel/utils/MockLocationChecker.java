/*
 * Caches whether the device's allow-mock-location setting is on, refreshed only when
 * checkMockLocations runs; isMockLocationsEnabled reads that cached flag, which is false until the
 * first check.
 */
package com.zenberel.utils;

import android.provider.Settings;

import com.zenberel.delivery.DApplication;

import app.core.base.logging.Logger;

// проверка mock locations
public class MockLocationChecker {
    private static boolean mockLocationsEnabled = false;


    public static void checkMockLocations() {
        try {
            // The setting counts as enabled only when its string value is "1". Any exception,
            // including one from a missing value, is caught below and leaves the flag false.
            mockLocationsEnabled = Settings.Secure.getString(DApplication.getInstance().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("1");
            if (mockLocationsEnabled) {
                Logger.warn("Mock locations are enabled, disabling locator");
            } else {
                Logger.info("Mock locations are disabled");
            }
        } catch (Exception e) {
            Logger.error("Cannot check if mock locations are enabled",e);
            mockLocationsEnabled = false;
        }
    }

    public static boolean isMockLocationsEnabled() {
        return mockLocationsEnabled;
    }
}
