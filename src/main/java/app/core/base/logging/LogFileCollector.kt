package app.core.base.logging

import android.content.Context
import java.io.File

/** Writes the app's current logcat (what [Logger] and [CrashReporter] wrote) to a file in the cache folder. */
object LogFileCollector {
    private const val FILE_NAME = "log.txt"

    @JvmStatic
    fun collect(context: Context): File {
        val file = File(context.cacheDir, FILE_NAME)
        file.delete()
        val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "time", "-f", file.absolutePath))
        process.waitFor()
        return file
    }
}
