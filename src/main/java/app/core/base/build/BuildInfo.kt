package app.core.base.build

import android.content.pm.ApplicationInfo
import app.core.BaseApplication

/**
 * Facts about the running build of the app (package br.delivery). Version and the debug flag are
 * read from the installed package, so they follow the manifest and the build type: a release build
 * (not debuggable) reports isDebug() false and keeps the debug-only paths closed.
 */
object BuildInfo {
    private val packageInfo by lazy {
        val context = BaseApplication.getContext()
        context.packageManager.getPackageInfo(context.packageName, 0)
    }

    val versionName: String
        get() = packageInfo.versionName.orEmpty()

    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = packageInfo.versionCode

    /** True for a debuggable build (android:debuggable, set by debug build types). */
    @JvmStatic
    fun isDebug(): Boolean = (BaseApplication.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** This build is the br.delivery app, not the build for China. */
    @JvmStatic
    fun isCnBuild(): Boolean = false

    /** This build may take over the session of the older per-country app (the restore-session screen). */
    @JvmStatic
    fun canRestoreSession(): Boolean = !isCnBuild()
}
