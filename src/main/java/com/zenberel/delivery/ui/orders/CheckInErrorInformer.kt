/*
 * Shows check-in failures as alert dialogs on the given context, with one method for each
 * CheckInInformer case. Each method builds alert parameters with a message and buttons, then shows
 * them through a new AlertDialogView. Only the unknown-error case also reports to CrashReporter.
 * Only the no-permission case offers a button that leads to the app settings.
 */
package com.zenberel.delivery.ui.orders

import android.content.Context
import android.content.DialogInterface
import app.core.base.logging.CrashReporter
import br.delivery.R
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.AppSettingsOpener

class CheckInErrorInformer(
        private val context: Context
) : CheckInInformer {
    override fun showLocationUnavailable() {
        val params = AlertBuilder()
                .setMessage(R.string.checkin_error_location_unavailable)
                .setPositiveButton(R.string.ok, null)
                .build()

        val alert = AlertDialogView(context, params)
        alert.show()
    }

    override fun showUnknownError(error: Throwable) {
        // The original error is wrapped as the cause, so the report carries a fixed check-in
        // message while keeping the underlying stack trace.
        CrashReporter.report(Exception("Unknown checkin problems", error))

        val params = AlertBuilder()
                .setMessage(R.string.error_unknown)
                .setPositiveButton(R.string.ok, null)
                .build()

        val alert = AlertDialogView(context, params)
        alert.show()
    }

    override fun showInvalidLocation() {
        val params = AlertBuilder()
                .setMessage(R.string.checkin_error_invalid_location)
                .setPositiveButton(R.string.ok, null)
                .build()

        val alert = AlertDialogView(context, params)
        alert.show()
    }

    override fun showNoPermission() {
        val params = AlertBuilder()
                .setMessage(R.string.checkin_error_no_permission)
                .setPositiveButton(R.string.settings, ::openSettings)
                .setNegativeButton(R.string.cancel, null)
                .build()

        val alert = AlertDialogView(context, params)
        alert.show()
    }


    /**
     * Matches the dialog button callback signature; both arguments are ignored, and only
     * AppSettingsOpener is called with this informer's context.
     */
    private fun openSettings(di: DialogInterface, i: Int) {
        AppSettingsOpener.open(context)
    }
}
