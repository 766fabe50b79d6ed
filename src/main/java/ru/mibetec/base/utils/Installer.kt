/*
 * Works out once, when the object is first used, which store installed the app, and maps that
 * package to a store type and a display name. On Android R and newer the package comes from the
 * install source info; on older versions it comes from the deprecated installer query.
 * installerType is chosen from the package, and installerName from the type. Initialization reads
 * BaseApplication.appContext, so it must be available before Installer is touched.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.core.BaseApplication

object Installer {
  enum class InstallerType {
    GOOGLE_PLAY,
    HUAWEI_APP_GALLERY,
    OTHER
  }

  private val installerPackage: String?
  val installerType: InstallerType
  private val installerName: String?

  private val appContext: Context
    get() = BaseApplication.appContext

  init {
    installerPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      try {
        val source = appContext.packageManager.getInstallSourceInfo(appContext.packageName)

        // Prefers the originating package, then the initiating one, then the installing one, and
        // gives null when none is set.
        when {
          source.originatingPackageName != null -> {
            source.originatingPackageName
          }
          source.initiatingPackageName != null -> {
            source.initiatingPackageName
          }
          source.installingPackageName != null -> {
            source.installingPackageName
          }
          else -> {
            null
          }
        }
      } catch (ex: PackageManager.NameNotFoundException) {
        null
      }
    } else {
      @Suppress("DEPRECATION")
      appContext.packageManager.getInstallerPackageName(appContext.packageName)
    }

    installerType = when (installerPackage) {
      "com.android.vending" -> {
        InstallerType.GOOGLE_PLAY
      }
      "com.huawei.appmarket" -> {
        InstallerType.HUAWEI_APP_GALLERY
      }
      else -> {
        InstallerType.OTHER
      }
    }

    installerName = when (installerType) {
      InstallerType.GOOGLE_PLAY -> {
        "Google Play"
      }
      InstallerType.HUAWEI_APP_GALLERY -> {
        "Huawei AppGallery"
      }
      else -> {
        if (installerPackage == null) {
          "Unknown"
        } else {
          installerPackage
        }
      }
    }
  }
}
