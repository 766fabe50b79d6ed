/*
 * Decides whether to prompt for the draw-over-other-apps permission and shows that prompt, keeping
 * its state in default SharedPreferences. shouldCheckPermission answers only for OrdersActivity
 * and runs the checks in shouldShowOverlayPermission; callers then invoke
 * showOverlayPermissionDialog, which does not recheck anything. Showing the dialog stamps the time
 * that limits prompts to one per two days, and the "ask no more" button sets a flag that
 * suppresses them permanently.
 */
package com.zenberel.delivery.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.ui.alerts.AlertBuilder;

public class OverlayPermissionHelper {
    private final static String LAST_PERMISSION_CHECK_TIME_PREF = "LAST_PERMISSION_CHECK_TIME_PREF";
    private final static String DISABLED_FOREVER_PREF = "DISABLED_FOREVER_PREF";

    private final static Long checkIntervalMillis = TimeUnit.DAYS.toMillis(2);

    /**
     * Cheap checks come first: no saved country or a logged-out user returns false before
     * preferences or the system permission are consulted.
     */
    private static boolean shouldShowOverlayPermission(Context context) {
        if (PreferenceCountryProvider.requireInstance().loadSavedCountry() == null) {
            return false;
        }

        if (AuthorizationManager.getInstance().isLoggedOut()) { // when logged out
            return false;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean disabledForever = sp.getBoolean(DISABLED_FOREVER_PREF, false);
        if (disabledForever) { // when you don't want to be bothered anymore
            return false;
        }

        // show popup no more often, than some days
        long lastCheckTime = sp.getLong(LAST_PERMISSION_CHECK_TIME_PREF, 0);
        // With no stored time the default 0 makes the gap huge, so the first check passes; the
        // comparison is strict, so exactly two days is still too soon.
        long fromLastCheckMillis = DateTime.now().getMillis() - lastCheckTime;
        boolean shouldShowTime = fromLastCheckMillis > checkIntervalMillis;
        if (!shouldShowTime) {
            return false;
        }

        // Asked last, so an already granted permission never produces a prompt even when the
        // timing allows one.
        return !OverlayPermissionChecker.canDrawOverlays(context);
    }

    public static void showOverlayPermissionDialog(Activity activity) {
        AlertBuilder alert = new AlertBuilder();
        alert.setPositiveButton(R.string.give_permission, (dialog, which) -> {
            // Opens this app's overlay settings page; the outcome comes back through the
            // activity's onActivityResult with the request code given here.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 34323);
        });
        alert.setNegativeButton(R.string.permission_ask_no_more, (dialog, which) -> disableForever(activity)
        );
        alert.setNeutralButton(R.string.cancel, null);
        alert.setTitle(R.string.permissions_popup_title);
        alert.setMessage(R.string.permissions_popup_message);
        alert.build().show(activity);

        // Recorded when the dialog is shown, whatever button is pressed later, so even a plain
        // cancel starts a new two-day wait.
        saveLastCheckTime(activity);
    }

    private static void saveLastCheckTime(Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(LAST_PERMISSION_CHECK_TIME_PREF, DateTime.now().getMillis());
        editor.apply();
    }

    /**
     * Once set, nothing in this class clears the flag.
     */
    private static void disableForever(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(DISABLED_FOREVER_PREF, true);
        editor.apply();
    }

    public static boolean shouldCheckPermission(Activity activity) {
        if (activity instanceof OrdersActivity) {
            return shouldShowOverlayPermission(activity);
        }
        return false;
    }
}
