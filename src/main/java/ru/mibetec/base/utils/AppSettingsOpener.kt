package ru.mibetec.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens this app's details screen in the system settings, where the user can grant permissions
 * that were refused for good.
 */
object AppSettingsOpener {

    /**
     * A null context (e.g. a detached fragment's) opens nothing.
     */
    @JvmStatic
    fun open(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openAppSettings(context: Context?) = open(context)

    @JvmStatic
    fun contains(values: IntArray, value: Int): Boolean = values.contains(value)
}

fun openAppSettings(context: Context?) = AppSettingsOpener.open(context)
