package app.core.base.logging

import android.content.Context
import android.util.Log

/**
 * Reports a caught failure that should not have happened: it is written to logcat at error
 * level with its stack trace, under [TAG], so that the log a report sends (LogFileCollector)
 * carries it.
 */
object CrashReporter {
    private const val TAG = "CrashReporter"

    /** Called first thing in a process (a content provider starts before the Application); logcat needs no set-up. */
    @JvmStatic fun init(context: Context?) = Unit

    @JvmStatic fun report(error: Throwable) { Log.e(TAG, error.message.orEmpty(), error) }
    @JvmStatic fun log(error: Throwable) = report(error)
    @JvmStatic fun logError(error: Throwable) = report(error)
    @JvmStatic fun logException(error: Throwable) = report(error)
}
