/*
 * Reports the SSID of the current Wi-Fi connection, or null when none is fully connected or the
 * lookup fails.
 */
package com.zenberel.delivery.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.core.BaseApplication;
import app.core.base.logging.Logger;

public class WifiSsidHelper {

    /**
     * The SSID is returned only when the supplicant state is COMPLETED. Android wraps SSIDs that
     * decode as UTF-8 in double quotes, and the value is returned unchanged. Any exception is
     * logged and yields null.
     */
    @SuppressLint("WifiManagerLeak")
    public static String getConnectedWifiSsid() {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) BaseApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                ssid = wifiInfo.getSSID();
            }
        } catch (Exception e) {
            Logger.exception("Cannot detect connected wifi ssid", e);
        }
        return ssid;
    }
}
