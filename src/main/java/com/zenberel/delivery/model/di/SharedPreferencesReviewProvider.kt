/*
 * Decides when a review prompt may appear, from five SharedPreferences keys. Order milestones,
 * rating prompts and markWaitingForReview set a waiting flag. shouldShowPrompt requires that flag
 * plus a 60-minute cooldown since the last attempt and a 3-day cooldown since the last display.
 * onPromptAttempted and onReviewShown stamp those times from the clock. Each construction replaces
 * the static instance that requireProvider returns.
 */
package com.zenberel.delivery.model.di

import android.content.SharedPreferences
import app.data.room.provider.Clock
import app.time.formatIsoDateTime
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Minutes
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AppRateDialogDisplayed

private const val COMPLETED_ORDERS_KEY = "completed_orders"
private const val MAX_RATED_COUNT_KEY = "max_rated_count"
private const val PREVIOUS_DISPLAY_KEY = "previous_display"
private const val PREVIOUS_DISPLAY_ATTEMPT_KEY = "previous_display_attempt"
private const val IS_WAITING_TO_ASK_FOR_REVIEW_KEY = "is_waiting_to_ask_for_review"

/**
 * Persists the app review state into [SharedPreferences].
 */
class SharedPreferencesReviewProvider(
    private val preferences: SharedPreferences,
    private val clock: Clock,
) : AppReviewProvider {

    /**
     * Holds the most recently created provider.
     *
     * @throws IllegalStateException from [requireProvider] if no provider has been created yet.
     */
    companion object {
        private var instance: AppReviewProvider? = null

        fun requireProvider(): AppReviewProvider {
            val provider = instance

            return provider ?: throw IllegalStateException(
                "Inject ${Companion::class.java.simpleName} at " +
                    "Application.onCreate()"
            )
        }
    }

    init {
        // Remember the latest instance for requireProvider()
        instance = this
    }

    private val completedOrders: Int
        get() = preferences.getInt(COMPLETED_ORDERS_KEY, 0)
    private val maxRatedCount: Int
        get() = preferences.getInt(MAX_RATED_COUNT_KEY, 0)
    /**
     * Times are stored as ISO strings and parsed back with the DateTime constructor; a missing key
     * yields null, which shouldShowPrompt treats as no cooldown.
     */
    private val previousDisplay: DateTime?
        get() = preferences.getString(PREVIOUS_DISPLAY_KEY, null)?.let(::DateTime)
    private val previousDisplayAttempt: DateTime?
        get() = preferences.getString(PREVIOUS_DISPLAY_ATTEMPT_KEY, null)?.let(
            ::DateTime
        )
    private val isWaitingToAskForReview: Boolean
        get() = preferences.getBoolean(IS_WAITING_TO_ASK_FOR_REVIEW_KEY, false)

    private fun setCompletedOrders(count: Int) {
        preferences.edit().putInt(COMPLETED_ORDERS_KEY, count).apply()
    }

    private fun setMaxRatedCount(count: Int) {
        preferences.edit().putInt(MAX_RATED_COUNT_KEY, count).apply()
    }

    /**
     * Per Android docs, putString with null removes the key, so the getter reads null again.
     */
    private fun setPreviousDisplay(time: DateTime?) {
        preferences
            .edit()
            .putString(PREVIOUS_DISPLAY_KEY, time?.let { it.formatIsoDateTime() })
            .apply()
    }

    private fun setPreviousDisplayAttempt(time: DateTime?) {
        preferences
            .edit()
            .putString(PREVIOUS_DISPLAY_ATTEMPT_KEY, time?.let { it.formatIsoDateTime() })
            .apply()
    }

    private fun setWaitingToAskForReview(value: Boolean) {
        preferences
            .edit()
            .putBoolean(IS_WAITING_TO_ASK_FOR_REVIEW_KEY, value)
            .apply()
    }

    override fun shouldShowPrompt(): Boolean {
        // Basic conditions
        if (!isWaitingToAskForReview) return false

        // Attempt cooldown (60 minutes)
        previousDisplayAttempt?.let {
            // Example: an attempt at 10:00 with now at 10:45 gives 45 minutes, below 60, so this
            // returns false; at 11:00 it passes.
            val timePassed = Minutes.minutesBetween(it, clock.now())
            if (!(timePassed.minutes >= 60)) return false
        }

        // Display cooldown (3 days)
        previousDisplay?.let {
            // daysBetween counts whole days, so a display 2 days and 23 hours ago still blocks,
            // and exactly 3 days passes.
            val timePassed = Days.daysBetween(it, clock.now())
            if (!(timePassed.days >= 3)) return false
        }

        return true
    }

    override fun markWaitingForReview() {
        // Clearing both timestamps removes both cooldowns, so the next shouldShowPrompt returns
        // true straight away.
        setWaitingToAskForReview(true)
        setPreviousDisplayAttempt(null)
        setPreviousDisplay(null)
    }

    override fun onReviewShown() {
        Analytics.trackEvent(AppRateDialogDisplayed)
        // With the flag cleared, no prompt shows until an order milestone, onRatingPrompted or
        // markWaitingForReview sets it again.
        setPreviousDisplay(clock.now())
        setWaitingToAskForReview(false)
    }

    override fun onRatingPrompted() {
        setMaxRatedCount(maxRatedCount + 1)
        // Unlike markWaitingForReview, this keeps both timestamps, so the existing cooldowns still
        // apply.
        setWaitingToAskForReview(true)
    }

    override fun onOrderCompleted() {
        // apply() updates the in-memory values at once, so the read below sees the new count.
        // Example: a stored 2 becomes 3, which is in the list and sets the flag; the 4th order
        // does not, nor does any order past the 10th.
        setCompletedOrders(completedOrders + 1)

        if (completedOrders in intArrayOf(1, 3, 7, 10)) {
            setWaitingToAskForReview(true)
        }
    }

    override fun onPromptAttempted() {
        // This stamp feeds the 60-minute attempt cooldown; GooglePlayAppReviewPrompt.show calls it
        // before requesting the flow.
        setPreviousDisplayAttempt(clock.now())
    }
}
