/*
 * Decides whether to ask the user to enable notifications: never while notifications are enabled,
 * always if no proposal has been recorded, and otherwise only when more than seven days have
 * passed since recordProposal stored the current time in default shared preferences.
 */
package com.zenberel.delivery.permission.context

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Proposal check uses SharedPreferences file to store last proposal
 * date.
 */
class ProposalPreferences(private val context: Context) : ProposalStore {

    companion object {
        private const val LAST_PROPOSAL_MILLIS_PREF = "LAST_PROPOSAL_MILLIS"
    }

    override fun shouldShowProposal(): Boolean {
        val manager = NotificationManagerCompat.from(context)
        if (manager.areNotificationsEnabled()) {
            // user already allowed these notifications
            return false
        }
        val shared = PreferenceManager.getDefaultSharedPreferences(context)
        if (!shared.contains(LAST_PROPOSAL_MILLIS_PREF)) {
            // means: first proposal
            return true
        }
        val savedDate = shared.getLong(LAST_PROPOSAL_MILLIS_PREF, 0)
        val nowDate = DateTime.now().millis
        val diff = nowDate - savedDate
        // Example: recorded at day 0, a call seven days plus 1 ms later returns true, while
        // exactly seven days returns false.
        return diff > TimeUnit.DAYS.toMillis(7)
    }

    override fun recordProposal() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(LAST_PROPOSAL_MILLIS_PREF, DateTime.now().millis)
            .apply()
    }
}
