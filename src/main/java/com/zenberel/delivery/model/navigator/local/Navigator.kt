/*
 * Contract for an external map app: resource ids, a package, a code, and the two actions that
 * implementations turn into a link, which Launcher then opens.
 */
package com.zenberel.delivery.model.navigator.local

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.mibetec.base.utils.PlayStoreLauncher
import ru.mibetec.model.region.local.Region

interface Navigator {
    val nameRes: Int

    val iconRes: Int

    val packageName: String

    val appCode: String

    fun showLocation(
            context: Context,
        point: Point2,
        region: Region
    )

    fun navigate(
            context: Context,
        fromLocation: Point2,
        toLocation: Point2,
        region: Region
    )

    object Launcher {
        // setPackage pins the intent to the navigator's app. When that app is not installed,
        // startActivity throws ActivityNotFoundException and the store page for the package opens
        // instead.
        fun launch(navigator: Navigator, context: Context, uri: Uri) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage(navigator.packageName)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                PlayStoreLauncher.openStore(context, navigator.packageName)
            }
        }
    }
}
