/*
 * Opens the tax app when it can be launched and falls back to the app's store page otherwise.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import app.core.base.logging.Logger
import ru.mibetec.base.utils.PlayStoreLauncher

object TaxAppLauncher {

    private const val TAX_APP_PACKAGE_NAME = "com.gnivts.selfemployed"

    // Opens the tax app when it can be launched, otherwise its store page
    fun launchTaxApp(context: Context) {
        // Both a missing launch intent (the package is absent or has no launcher activity) and a
        // startActivity that throws yield false, which sends the user to the store page for the
        // same package name.
        val isTaxAppLaunched = context.packageManager.getLaunchIntentForPackage(TAX_APP_PACKAGE_NAME)?.let {
            try {
                context.startActivity(it)
                return@let true
            } catch (e: Exception) {
                Logger.error("Failed to launch my tax app", e)
            }
            return@let false
        } ?: false

        if (!isTaxAppLaunched) {
            PlayStoreLauncher.openStore(context, TAX_APP_PACKAGE_NAME)
        }
    }
}
