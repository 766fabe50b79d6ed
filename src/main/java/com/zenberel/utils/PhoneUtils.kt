/*
 * Places a phone call once CALL_PHONE is granted, requesting the permission through Dexter. If it
 * is granted, an ACTION_CALL intent for the number is started. If it is denied, a non-cancelable
 * dialog explains the need and offers to open the app settings. Exceptions thrown while setting up
 * or running the check are logged instead of propagated.
 */
package com.zenberel.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.core.base.logging.Logger
import br.delivery.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.AppSettingsOpener

fun Activity.callPhoneNumber(number: PhoneNumber) {
    try {
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.CALL_PHONE)
            .withListener(object : MultiplePermissionsListener {

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continues straight to the system prompt without showing a custom rationale
                    // first.
                    token.continuePermissionRequest()
                }

                // The lint check is suppressed because the grant is verified at runtime through
                // the report just below.
                @SuppressLint("MissingPermission")
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        // "+" is prepended to the raw value, so raw "15550001111" becomes
                        // "tel:+15550001111".
                        val uri = Uri.parse("tel:+" + number.raw)
                        val intent = Intent(Intent.ACTION_CALL, uri)
                        startActivity(intent)
                    } else {
                        val alertBuilder = AlertBuilder(this@callPhoneNumber)
                        alertBuilder.setTitle(R.string.permissions_calls_rationale_title)
                        alertBuilder.setMessage(R.string.permissions_calls_rationale)
                        alertBuilder.setPositiveButton(R.string.give_permission) { _, _ ->
                            AppSettingsOpener.open(this@callPhoneNumber)
                        }
                        alertBuilder.setNegativeButton(R.string.cancel, null)
                        // Non-cancelable, so the dialog closes only through one of its two
                        // buttons.
                        alertBuilder.setCancelable(false)
                        AlertDialogView(this@callPhoneNumber, alertBuilder.build()).show()
                    }
                }
            })
            .check()
    } catch (throwable: Exception) {
        Logger.log("Cannot call number: $number", throwable)
    }
}
