/*
 * Every logging call funnels into the private write, which joins the message with any stack trace
 * and prints it at the chosen priority. The many names are aliases that differ only in level and
 * in whether the tag is given. The report family skips write: it wraps message and cause in a new
 * Exception and passes that to CrashReporter, which logs it under its own tag, never DEFAULT_TAG.
 * Nothing is stored beyond the two constants, so calls need no set-up and no order.
 */
package app.core.base.logging

import android.util.Log

/**
 * The app's log. Every line goes to logcat through android.util.Log; a call without a tag is
 * written under [DEFAULT_TAG]. The report* calls also hand the failure to [CrashReporter].
 */
object Logger {
    private const val DEFAULT_TAG = "DeliveryApp"

    /** Logcat drops longer lines; bodies that are not logged in full are cut to this length. */
    private const val MAX_BODY_LENGTH = 3000

    @JvmStatic @JvmOverloads fun verbose(tag: String, message: String?, error: Throwable? = null) = write(Log.VERBOSE, tag, message, error)
    @JvmStatic @JvmOverloads fun verbose(message: String?, error: Throwable? = null) = write(Log.VERBOSE, DEFAULT_TAG, message, error)

    /**
     * d, debug and log, tagged or untagged, are the same DEBUG call; debugWithTag and logMessage
     * only lack the error argument.
     */
    @JvmStatic @JvmOverloads fun d(tag: String, message: String?, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)
    @JvmStatic @JvmOverloads fun d(message: String?, error: Throwable? = null) = write(Log.DEBUG, DEFAULT_TAG, message, error)
    @JvmStatic @JvmOverloads fun debug(tag: String, message: String?, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)
    @JvmStatic @JvmOverloads fun debug(message: String?, error: Throwable? = null) = write(Log.DEBUG, DEFAULT_TAG, message, error)
    @JvmStatic fun debugWithTag(tag: String, message: String?) = write(Log.DEBUG, tag, message, null)
    @JvmStatic @JvmOverloads fun log(tag: String, message: String?, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)
    @JvmStatic @JvmOverloads fun log(message: String?, error: Throwable? = null) = write(Log.DEBUG, DEFAULT_TAG, message, error)
    @JvmStatic fun logMessage(message: String?) = write(Log.DEBUG, DEFAULT_TAG, message, null)

    /**
     * info is an alias of i: both write at INFO.
     */
    @JvmStatic @JvmOverloads fun i(tag: String, message: String?, error: Throwable? = null) = write(Log.INFO, tag, message, error)
    @JvmStatic @JvmOverloads fun i(message: String?, error: Throwable? = null) = write(Log.INFO, DEFAULT_TAG, message, error)
    @JvmStatic @JvmOverloads fun info(tag: String, message: String?, error: Throwable? = null) = write(Log.INFO, tag, message, error)
    @JvmStatic @JvmOverloads fun info(message: String?, error: Throwable? = null) = write(Log.INFO, DEFAULT_TAG, message, error)

    /**
     * w, warn and warning are three names for the same WARN call.
     */
    @JvmStatic @JvmOverloads fun w(tag: String, message: String?, error: Throwable? = null) = write(Log.WARN, tag, message, error)
    @JvmStatic @JvmOverloads fun w(message: String?, error: Throwable? = null) = write(Log.WARN, DEFAULT_TAG, message, error)
    @JvmStatic @JvmOverloads fun warn(tag: String, message: String?, error: Throwable? = null) = write(Log.WARN, tag, message, error)
    @JvmStatic @JvmOverloads fun warn(message: String?, error: Throwable? = null) = write(Log.WARN, DEFAULT_TAG, message, error)
    @JvmStatic @JvmOverloads fun warning(tag: String, message: String?, error: Throwable? = null) = write(Log.WARN, tag, message, error)
    @JvmStatic @JvmOverloads fun warning(message: String?, error: Throwable? = null) = write(Log.WARN, DEFAULT_TAG, message, error)

    /**
     * exception and logException take no default for error, but a null one simply logs the message
     * alone.
     */
    @JvmStatic @JvmOverloads fun e(tag: String, message: String?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)
    @JvmStatic @JvmOverloads fun e(message: String?, error: Throwable? = null) = write(Log.ERROR, DEFAULT_TAG, message, error)
    @JvmStatic @JvmOverloads fun error(tag: String, message: String?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)
    @JvmStatic @JvmOverloads fun error(message: String?, error: Throwable? = null) = write(Log.ERROR, DEFAULT_TAG, message, error)
    @JvmStatic @JvmOverloads fun logError(tag: String, message: String?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)
    @JvmStatic fun exception(message: String?, error: Throwable?) = write(Log.ERROR, DEFAULT_TAG, message, error)
    @JvmStatic fun logException(message: String?, error: Throwable?) = write(Log.ERROR, DEFAULT_TAG, message, error)

    /**
     * The new Exception's own trace starts in this method, with the given error shown after it as
     * the cause; a null error leaves no cause, and a null message reaches CrashReporter as an
     * empty one.
     */
    @JvmStatic fun report(message: String?, error: Throwable?) = CrashReporter.report(Exception(message, error))
    @JvmStatic fun reportError(message: String?, error: Throwable?) = CrashReporter.report(Exception(message, error))
    @JvmStatic fun reportException(message: String?, error: Throwable?) = CrashReporter.report(Exception(message, error))
    @JvmStatic fun remoteError(message: String?, error: Throwable?) = CrashReporter.report(Exception(message, error))

    /** Logs a server response body; unless [full], only its first [MAX_BODY_LENGTH] characters. */
    @JvmStatic
    fun logResponseBody(body: String?, full: Boolean) {
        // A null body logs as an empty line rather than failing.
        val text = body.orEmpty()
        // With full false, a 5000-character body logs as its first 3000 characters plus "…" (3001
        // in all); a body of exactly 3000 is logged whole with no ellipsis.
        write(Log.DEBUG, DEFAULT_TAG, if (full || text.length <= MAX_BODY_LENGTH) text else text.substring(0, MAX_BODY_LENGTH) + "…", null)
    }

    private fun write(priority: Int, tag: String, message: String?, error: Throwable?) {
        // The trace goes on a new line after the message, so a null message with an error gives a
        // line that begins with the newline.
        val text = if (error == null) message.orEmpty() else message.orEmpty() + "\n" + Log.getStackTraceString(error)
        // println takes the priority as an int, so this one call serves every level; text is never
        // null here.
        Log.println(priority, tag, text)
    }
}
