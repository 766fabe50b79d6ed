package ru.mibetec.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Класс для открытия страниц приложения в Play Market.
 */
object PlayStoreLauncher {

    @JvmStatic
    fun openStore(context: Context, packageName: String) {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    @JvmStatic
    fun openStoreFor(context: Context, installable: AppInstallable) {
        openStore(context, installable.getPackageName())
    }
}
