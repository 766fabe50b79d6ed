package app.core.base.logging

import android.util.Log

/**
 * Reports a caught failure that should not have happened: it is written to logcat at error
 * level with its stack trace, under [TAG], so that the log a report sends (LogFileCollector)
 * carries it.
 */
object CrashReporter {
    private const val TAG = "CrashReporter"

    @JvmStatic fun report(error: Throwable) { Log.e(TAG, error.message.orEmpty(), error) }
    @JvmStatic fun log(error: Throwable) = report(error)
    @JvmStatic fun logError(error: Throwable) = report(error)
    @JvmStatic fun logException(error: Throwable) = report(error)
}
