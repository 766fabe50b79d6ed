package com.zenberel.delivery.ui.orders

import android.content.Context
import app.core.base.logging.Logger
import ru.mibetec.base.utils.PlayStoreLauncher

object QiwiLauncher {
    fun launchQiwi(context: Context) {
        // This is null when the package is not installed or has no launchable activity.
        val intent = context.packageManager.getLaunchIntentForPackage("ru.mw")
        var isLaunched = false
        if (intent != null) {
            try {
                context.startActivity(intent)
                isLaunched = true
            } catch (e: Exception) {
                // The failure is logged and not rethrown, and the store fallback below runs
                // instead.
                Logger.error("Failed to launch qiwi", e)
            }
        }

        // Fall back to the store page when the app is missing or cannot be started
        if (!isLaunched) {
            PlayStoreLauncher.openStore(context, "ru.mw")
        }
    }
}
