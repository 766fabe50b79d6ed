package ru.mibetec.model.location

import android.content.SharedPreferences

import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.Event

/**
 * Tracks location malfunction (and recovery) streaks and sends several analytics events:
 *  - [Config.malfunctioningEvent] is tracked on every malfunction report.
 *  - [Config.malfunctioningStreakEvent] is tracked once the malfunction count reaches the threshold.
 *  - [Config.okEvent] is tracked on every recovery report.
 *  - [Config.recoveredFromMalfunctioningEvent] is tracked on the first recovery after the streak event.
 */
class MalfunctionStreakTracker(
        /** Tracker configuration. */
        private val config: Config,
        /** [SharedPreferences] storing the streak state. */
        private val preferences: SharedPreferences
) {
    /**
     * Malfunction count that triggers the streak event.
     * The count is reset only by a recovery after the streak event has been reported.
     */
    private val streakThreshold = 3

    /**
     * Both keys carry the locator name, so each locator keeps its own streak in shared
     * preferences.
     */
    private val streakKey = "${config.locatorName}_malfunction_streak"
    private val reportedKey = "${config.locatorName}_malfunction_streak_reported"

    /**
     * Read from and written to preferences on every access, so the streak survives restarts;
     * apply() updates the in-memory value at once.
     */
    private var malfunctionStreak: Int
        get() = preferences.getInt(streakKey, 0)
        set(value) = preferences.edit().putInt(streakKey, value).apply()

    private var streakWasReported: Boolean
        get() = preferences.getBoolean(reportedKey, false)
        set(value) = preferences.edit().putBoolean(reportedKey, value).apply()


    fun recordMalfunction() {
        Analytics.trackEvent(config.malfunctioningEvent) // Report each malfunction.

        // Counting continues past the threshold; a fourth failure makes the count 4 without
        // another streak event.
        malfunctionStreak++  // Extend failures streak.

        // If we reach the threshold count and the streak event was not reported yet, report it.
        if (malfunctionStreak >= streakThreshold && !streakWasReported) {
            // The flag is set before tracking, so the streak event fires once per streak: the
            // third failure reports it and later ones do not.
            streakWasReported = true
            Analytics.trackEvent(config.malfunctioningStreakEvent)
        }
    }

    /**
     * A recovery before the streak is reported leaves the count alone, so failures need not be
     * consecutive: fail, fail, recover, fail still reports the streak.
     */
    fun recordRecovery() {
        Analytics.trackEvent(config.okEvent) // Report recovery.

        // If the streak event was not reported yet, just continue as if there was no recovery.
        if (streakWasReported) {
            // Reset the state.
            malfunctionStreak = 0
            streakWasReported = false
            Analytics.trackEvent(config.recoveredFromMalfunctioningEvent)
        }
    }

    data class Config(
            val locatorName: String,
            val okEvent: Event,
            val malfunctioningEvent: Event,
            val malfunctioningStreakEvent: Event,
            val recoveredFromMalfunctioningEvent: Event
    )
}
