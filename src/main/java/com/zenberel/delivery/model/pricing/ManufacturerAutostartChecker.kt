/*
 * Decides from Build.MANUFACTURER whether the device needs the user to turn on app autostart, and
 * builds explicit intents for that manufacturer's autostart settings screens. Each of the six
 * names checked in isAutostartRequired has a branch in getAutostartIntents. Call
 * isAutostartRequired first, because any other manufacturer makes getAutostartIntents throw.
 */
package com.zenberel.delivery.model.pricing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import ru.mibetec.base.utils.toLowerCaseUs

class ManufacturerAutostartChecker : AutostartChecker {

    /**
     * The match ignores case, so the mixed-case entries "Letv" and "Honor" still match a reported
     * "letv" or "HONOR"; find yields null only when no entry matches.
     */
    override fun isAutostartRequired(): Boolean {
        return listOf(
            "xiaomi",
            "oppo",
            "vivo",
            "Letv",
            "Honor",
            "huawei"
        ).find { it.equals(Build.MANUFACTURER, ignoreCase = true) } != null
    }

    override fun getAutostartIntents(context: Context): List<Intent> {
        // The branch labels are lowercase, so the manufacturer passes through toLowerCaseUs first.
        // "huawei" and "honor" share one branch with two components, every other branch has one,
        // and an unlisted manufacturer throws.
        val intents: List<ComponentName> = when (val manufacturer = Build.MANUFACTURER.toLowerCaseUs()) {
            "xiaomi" -> listOf(
                ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )
            )
            "letv" -> listOf(
                ComponentName(
                    "com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity"
                )
            )
            "oppo" -> listOf(
                ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                ),
            )
            "vivo" -> listOf(
                ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                )
            )
            "huawei", "honor" -> listOf(
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                ),
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                )
            )
            else -> throw IllegalStateException("Unknown manufacturer: $manufacturer")
        }
        // Each component becomes one explicit Intent, kept in the order listed above.
        return intents.map {
            Intent().setComponent(it)
        }
    }
}
