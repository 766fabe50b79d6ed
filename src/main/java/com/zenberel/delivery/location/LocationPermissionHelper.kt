/*
 * Drives the location permission flow: a rationale dialog, then a Dexter request chosen by API
 * level, then analytics, tracking start and follow-up requests handled by a per-request
 * PermissionFlowListener. A time saved in default shared preferences limits prompts to one every
 * two hours until both fine and background location are granted. startPermissionFlow saves that
 * time before showing the dialog. Confirming the dialog calls requestPermissions, and its listener
 * logs each result, starts tracking after a grant, and shows settings-oriented rationale after a
 * permanent denial. On API levels above 29 it asks again for background location half a second
 * later, from whichever activity is then current.
 */
package com.zenberel.delivery.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import br.delivery.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.zenberel.delivery.ui.BaseActivity
import app.core.BaseApplication
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.AppSettingsOpener
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PermissionEvents
import ru.mibetec.model.analytics.events.PermissionsLocationRequestPopupTapEvent
import ru.mibetec.model.analytics.properties.GpsStatusProperty

object LocationPermissionHelper {

    /**
     * The key holds the millis of the last flow start; an absent key reads as 0, so isCheckDue is
     * true on first run.
     */
    private const val LAST_LOCATION_PERMISSION_CHECK_TIME_PREF =
        "LAST_LOCATION_PERMISSION_CHECK_TIME_PREF"
    /**
     * Two hours, that is 7,200,000 ms.
     */
    private val recheckIntervalMillis = TimeUnit.HOURS.toMillis(2)

    /**
     * Records the check time and shows the background location rationale.
     */
    fun startPermissionFlow(activity: Activity) {
        // Saving before showing means a dismissed dialog still counts as a check, so
        // shouldCheckPermissions stays false for the next two hours.
        saveCheckTime(activity)
        showPermissionFlow(activity)
    }

    /**
     * With the key removed, the next isCheckDue reads 0 and returns true, so the next
     * shouldCheckPermissions asks again unless both permissions are held.
     */
    fun clearCheckTime(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(LAST_LOCATION_PERMISSION_CHECK_TIME_PREF)
            .apply()
    }

    /**
     * Returns false whenever both permissions are held, whatever the saved time; otherwise true
     * only once two hours have passed since the last startPermissionFlow.
     */
    fun shouldCheckPermissions(activity: Activity): Boolean {
        if (hasFinePermission() && hasBackgroundPermission()) return false

        return isCheckDue(activity)
    }

    /**
     * Below API 29 background equals fine, so there the status is GRANTED whenever fine is held
     * and GRANTED_WHILE_USE never occurs.
     */
    fun getPermissionStatus(): PermissionEvents.Status =
        when {
            hasBackgroundPermission() && hasFinePermission() -> PermissionEvents.Status.GRANTED
            hasFinePermission() -> PermissionEvents.Status.GRANTED_WHILE_USE
            else -> PermissionEvents.Status.NOT_GRANTED
        }

    private fun isCheckDue(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lastCheckMs = prefs.getLong(LAST_LOCATION_PERMISSION_CHECK_TIME_PREF, 0L)
        val nowMs = DateTime.now().millis
        // Example: last check at 1,000,000 ms is due only when now exceeds 8,200,000 ms; at
        // exactly that value the strict comparison says not due.
        return nowMs > lastCheckMs + recheckIntervalMillis
    }

    /**
     * Unlike startPermissionFlow it saves no check time, so calling it directly leaves the
     * two-hour window unchanged.
     */
    fun showPermissionFlow(currentActivity: Activity) {
        showBackgroundRationaleDialog(currentActivity)
    }

    /**
     * Runs only from the rationale's positive button; the negative button has no listener, so it
     * leads to no request.
     */
    private fun onBackgroundRationaleConfirmed(currentActivity: Activity, dialog: DialogInterface, id: Int) {
        requestPermissions(currentActivity)
    }

    /**
     * Every branch builds a new PermissionFlowListener, so its alertShown flag starts false for
     * each request.
     */
    private fun requestPermissions(context: Activity) {
        when {
            // Below 29 hasBackgroundPermission equals fine, so only fine location is asked.
            android.os.Build.VERSION.SDK_INT < 29 -> {
                Dexter.withContext(context)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(PermissionFlowListener(context))
                    .check()
            }
            // Both permissions are asked together here, and the result arrives in
            // onPermissionsChecked.
            android.os.Build.VERSION.SDK_INT == 29 -> {
                // first API version when this permission showed up
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                    .withListener(PermissionFlowListener(context))
                    .check()
            }
            // Above 29 permissions are asked one at a time: fine first, background only once fine
            // is held, and nothing when both are held. The background step is reached through
            // onPermissionResolved's delayed reopen.
            android.os.Build.VERSION.SDK_INT > 29 -> {
                if (!hasFinePermission()) {
                    Dexter.withContext(context)
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(PermissionFlowListener(context))
                        .check()
                } else if (!hasBackgroundPermission()) {
                    Dexter.withContext(context)
                        .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        .withListener(PermissionFlowListener(context))
                        .check()
                }
            }
        }
    }

    /**
     * Checks against the application context, so the answer does not depend on which activity is
     * shown.
     */
    fun hasFinePermission() = ContextCompat.checkSelfPermission(
        BaseApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * On 29 and up, background counts only when fine is also granted; below 29 it is the same as
     * fine.
     */
    fun hasBackgroundPermission(): Boolean = when {
        android.os.Build.VERSION.SDK_INT >= 29 -> {
            hasFinePermission() && ContextCompat.checkSelfPermission(
                BaseApplication.getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        else -> hasFinePermission()
    }

    private fun saveCheckTime(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(LAST_LOCATION_PERMISSION_CHECK_TIME_PREF, DateTime.now().millis)
            .apply()
    }

    /**
     * Cancelable, and its negative button has no listener, so only the positive button moves the
     * flow on.
     */
    private fun showBackgroundRationaleDialog(context: Activity) {
        val res = context.resources
        val params = AlertBuilder().apply {
            setTitle(res.getString(R.string.permissions_background_location_rationale_title))
            setMessage(res.getString(R.string.permissions_background_location_rationale_message))
            setCancelable(true)
            setPositiveButton(
                R.string.give_permission
            ) { dialog, id -> onBackgroundRationaleConfirmed(context, dialog, id) }
            setNegativeButton(R.string.cancel, null)
        }.build()
        AlertDialogView(context, params).show()
    }

    /**
     * Implements both Dexter listener types so one class serves single and multiple permission
     * requests.
     */
    private class PermissionFlowListener(
        private val activity: Activity
    ) : PermissionListener, MultiplePermissionsListener {

        /**
         * Limits each listener, and so each request, to one rationale dialog; showRationaleDialog
         * sets it, including when a rationale was shown with a token.
         */
        private var alertShown = false

        override fun onPermissionGranted(response: PermissionGrantedResponse) {
            logPermissionResult()
            onPermissionResolved()
        }

        /**
         * A denial that is not permanent only logs, with no dialog and no tracking start.
         */
        override fun onPermissionDenied(response: PermissionDeniedResponse) {
            logPermissionResult()
            if (response.isPermanentlyDenied) {
                handlePermanentDenial(response.permissionName)
            }
        }

        private fun handlePermanentDenial(name: String) {
            if (!alertShown) {
                // Above 29 a permanently denied background permission gets the background text
                // naming the settings option; every other case, including background on 29, gets
                // the foreground text.
                val isApi10 =
                    android.os.Build.VERSION.SDK_INT > 29
                val isBackground =
                    name == Manifest.permission.ACCESS_BACKGROUND_LOCATION

                if (isApi10 && isBackground) {
                    // The null token makes the dialog's positive button open app settings instead
                    // of resuming a request.
                    showBackgroundRationale(null)
                } else {
                    showForegroundRationale(null)
                }
            }
        }

        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            logPermissionResult()
            val granted = report.areAllPermissionsGranted()
            // Fine alone counts as resolved, so tracking starts even if background was denied.
            if (granted || hasFinePermission()) {
                onPermissionResolved()
            }
            // The first denied response picks the dialog, even when a different denied permission
            // is the permanently denied one.
            if (!granted && report.isAnyPermissionPermanentlyDenied) {
                val name =
                    report.deniedPermissionResponses[0].permissionName
                handlePermanentDenial(name)
            }
        }

        /**
         * Above 29 the background rationale is shown with the token so the user can continue or
         * cancel the pending request; every other case continues at once without a dialog.
         */
        override fun onPermissionRationaleShouldBeShown(
            permission: PermissionRequest, token: PermissionToken
        ) {
            val isApi10 =
                android.os.Build.VERSION.SDK_INT > 29
            val isBackground =
                permission.name == Manifest.permission.ACCESS_BACKGROUND_LOCATION

            if (isApi10 && isBackground) {
                showBackgroundRationale(token)
            } else {
                token.continuePermissionRequest()
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>, token: PermissionToken
        ) {
            // continue without showing a rationale
            token.continuePermissionRequest()
        }

        private fun showBackgroundRationale(token: PermissionToken?) {
            val settingsCorrectOptionLabel = if (android.os.Build.VERSION.SDK_INT > 29) {
                // label of the settings option that grants background location
                activity.packageManager.backgroundPermissionOptionLabel
            } else {
                activity.getString(R.string.permissions_background_location_rationale_correct_option)
            }

            val title = activity.getString(R.string.permissions_background_location_rationale_title)
            // The settings option label is passed as the format argument of the addendum string.
            val msg = activity.getString(
                R.string.permissions_background_location_rationale_settings_addendum,
                settingsCorrectOptionLabel
            )

            showRationaleDialog(title, msg, token)
        }

        private fun showForegroundRationale(token: PermissionToken?) {
            val title = activity.getString(R.string.permissions_locations_rationale_title)
            val msg = activity.getString(R.string.permissions_locations_rationale)

            showRationaleDialog(title, msg, token)
        }

        private fun showRationaleDialog(
            title: String,
            msg: String,
            token: PermissionToken?
        ) {
            // Set before showing so a later permanent denial in the same request shows no second
            // dialog.
            alertShown = true

            val alert = AlertBuilder().apply {
                setTitle(title)
                setMessage(msg)
                setCancelable(true)
                setPositiveButton(
                    R.string.give_permission
                ) { dialog, _ -> onRationaleConfirmed(token, this@PermissionFlowListener, dialog) }
                setNegativeButton(
                    R.string.cancel
                ) { dialog, id -> onRationaleCancelled(token, dialog, id) }
                // Cancelling the dialog has the same effect as the negative button: a pending
                // request is cancelled, and with a null token nothing else happens.
                setOnCancelListener {
                    onRationaleDismissed(token, it)
                }
            }.build()

            AlertDialogView(activity, alert).show()
        }

        private fun onRationaleDismissed(
            token: PermissionToken?,
            dialog: DialogInterface?
        ) {
            token?.cancelPermissionRequest()
        }

        private fun onRationaleCancelled(
            token: PermissionToken?,
            dialog: DialogInterface,
            id: Int
        ) {
            token?.cancelPermissionRequest()
        }

        /**
         * With a token the Dexter request resumes; without one, which is the permanent-denial
         * case, the app settings screen opens instead.
         */
        private fun onRationaleConfirmed(
            token: PermissionToken?,
            listener: PermissionFlowListener,
            dialog: DialogInterface
        ) {
            if (token != null) {
                token.continuePermissionRequest()
            } else {
                AppSettingsOpener.open(listener.activity)
            }
        }

        /**
         * Starts tracking on each resolution; above 29, while background is still missing, it
         * waits 500 ms and reopens the flow, which then asks for background because fine is held.
         */
        private fun onPermissionResolved() {
            LocationTrackingController.initTracking()

            if (android.os.Build.VERSION.SDK_INT > 29 && !hasBackgroundPermission()) {
                Handler(Looper.getMainLooper()).postDelayed(::reopenPermissionFlow, 500)
            }
        }

        private fun logPermissionResult() {
            // Both the event and the user property carry the status read at the moment the result
            // arrived.
            Analytics.trackEvent(
                PermissionsLocationRequestPopupTapEvent(
                    getPermissionStatus()
                )
            )
            Analytics.setUserProperty(GpsStatusProperty(getPermissionStatus()))
        }

        /**
         * Requests the remaining permissions from the activity that is currently shown.
         */
        private fun reopenPermissionFlow() {
            // Stops without requesting when no activity is current.
            val activity = BaseActivity.getCurrentActivity() ?: return
            requestPermissions(activity)
        }
    }
}
