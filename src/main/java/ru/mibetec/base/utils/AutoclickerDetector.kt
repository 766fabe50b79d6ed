/*
 * Flags likely automated tapping by finding repeated near-identical taps. onTouchEvent pairs each
 * ACTION_DOWN with the next ACTION_UP into a Gesture, keeps the newest 20 gestures, and re-runs
 * the check after every completed gesture. The result is held in a flag that isDetecting reads.
 * All state lives in this singleton object, so every caller shares one gesture window.
 * isAccessibilityServiceEnabled is a separate check that does not touch that state.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.core.base.logging.Logger
import kotlin.math.abs

/*
 * Utility class to detect autoclickers
 */
object AutoclickerDetector {
    /**
     * Changed only through setAutoclickerDetected, which logs only when the value actually flips.
     */
    private var autoclickerDetected = false

    // recent touch events
    private var pendingTouch: TouchPoint? = null
    /**
     * Ordered oldest first and capped at 20 entries by trimGestures.
     */
    private val recentGestures = ArrayList<Gesture>()

    /**
     * Returns true when the enabled-service list for the passed mask is non-empty, without looking
     * at which services are enabled.
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val runningServices = am
            .getEnabledAccessibilityServiceList(AccessibilityEvent.TYPES_ALL_MASK)
        return runningServices.isNotEmpty()
    }

    fun isDetecting(): Boolean = autoclickerDetected

    fun onTouchEvent(event: MotionEvent) {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                // A second DOWN before an UP replaces the earlier one. Positions are raw screen
                // coordinates and times come from the wall clock.
                pendingTouch = TouchPoint(event.rawX, event.rawY, System.currentTimeMillis())
            }

            // Other actions are ignored, and so are pointer actions whose value carries a pointer
            // index.
            MotionEvent.ACTION_UP -> {
                pendingTouch?.let { touchDown ->
                    val touchUp = TouchPoint(event.rawX, event.rawY, System.currentTimeMillis())
                    recentGestures.add(Gesture(touchDown, touchUp))

                    // Удаление из списка более старых элементов
                    trimGestures()
                    checkForAutoclicker()
                }

                // Cleared even when nothing was pending, so an UP without a DOWN never creates a
                // gesture.
                pendingTouch = null
            }
        }
    }

    private fun trimGestures() {
        // Removing from index 0 drops the oldest gestures first.
        while (recentGestures.size > 20) {
            recentGestures.removeAt(0)
        }
    }

    /**
     * Detects when any gesture has at least 3 other similar gestures in the window. For example,
     * four taps on the same pixel lasting 100, 120, 130 and 110 ms give the first one 3 matches,
     * which sets the flag.
     */
    private fun checkForAutoclicker() {
        for ((i, gesture) in recentGestures.withIndex()) {
            val similarGestures = recentGestures.withIndex().count { (j, otherGesture) ->
                i != j && gesture.isSimilarTo(otherGesture)
            }

            if (similarGestures > 2) {
                setAutoclickerDetected(true)
                return
            }
        }

        // The flag clears once new, different gestures push the similar ones out of the 20-entry
        // window.
        setAutoclickerDetected(false)
    }

    private fun setAutoclickerDetected(detected: Boolean) {
        if (autoclickerDetected != detected) {
            autoclickerDetected = detected

            if (autoclickerDetected) {
                Logger.log("Autoclicker", "Detecting autoclicker presence")
            } else {
                Logger.log("Autoclicker", "No longer detecting autoclicker presence")
            }
        }
    }

    private class TouchPoint(
        private val x: Float,
        private val y: Float,
        val timeMillis: Long
    ) {
        /**
         * Both axes must differ by strictly less than 1 pixel.
         */
        fun isNear(other: TouchPoint) = abs(x - other.x) < 1f && abs(y - other.y) < 1f

        /**
         * Compares exact coordinates and time, unlike isNear, which the similarity check uses
         * instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TouchPoint) return false

            if (x != other.x) return false
            if (y != other.y) return false
            if (timeMillis != other.timeMillis) return false

            return true
        }

        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + timeMillis.hashCode()
            return result
        }

        override fun toString(): String {
            return "Touch(x=$x, y=$y, time=$timeMillis)"
        }
    }

    private class Gesture(
        private val start: TouchPoint,
        private val end: TouchPoint
    ) {
        private val duration = end.timeMillis - start.timeMillis

        /**
         * Durations must differ by strictly less than 50 ms. For example, 80 and 125 ms match, but
         * 80 and 130 ms do not.
         */
        fun isSimilarTo(other: Gesture) = start.isNear(other.start)
            && end.isNear(other.end)
            && abs(duration - other.duration) < 50L

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gesture) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        override fun toString(): String {
            return "Gesture(start=$start, end=$end)"
        }
    }
}
