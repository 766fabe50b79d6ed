/*
 * Decides whether the migration popup described by the client config should be shown. It remembers
 * in shared preferences the last shown phase and when it was shown. getPopupToShow builds the
 * popup from the current config and compares it with the stored phase and time. markShown records
 * a display, so later checks wait for the configured frequency.
 */
package com.zenberel.delivery.model.bank

import android.content.SharedPreferences
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.migration.popup.MigrationPopup
import org.joda.time.Hours
import org.joda.time.LocalDateTime
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

class PreferencesMigrationPopupRepository(
    private val preferences: SharedPreferences,
    private val appConfigProvider: AppConfigRepository
) : MigrationPopupRepository {

    private fun readTime(): LocalDateTime? {
        return preferences.getString(KEY_TIME, null)?.let { LocalDateTime.parse(it) }
    }

    /**
     * A stored name that matches no current phase reads as null, which makes the popup show again.
     */
    private fun readPhase(): MigrationPopupPhase? {
        return preferences.getString(KEY_PHASE, null)?.let { value ->
            MigrationPopupPhase.values().firstOrNull { it.name == value }
        }
    }

    private fun writeTime(time: LocalDateTime?) {
        val editor = preferences.edit()
        // apply makes the change visible in memory at once but writes it to disk asynchronously.
        if (time == null) editor.remove(KEY_TIME) else editor.putString(KEY_TIME, time.toString())
        editor.apply()
    }

    private fun writePhase(phase: MigrationPopupPhase?) {
        val editor = preferences.edit()
        if (phase == null) editor.remove(KEY_PHASE) else editor.putString(KEY_PHASE, phase.name)
        editor.apply()
    }

    override fun getPopupToShow(): MigrationPopup? {
        val config = appConfigProvider.clientConfig
        val phase = config.migrationPopupPhase
        val popup = MigrationPopup(
            phase = phase,
            titleOverride = config.migrationPopupTitleOverride,
            descriptionOverride = config.migrationPopupDescriptionOverride
        )

        return when (phase) {
            MigrationPopupPhase.REQUIRED -> popup
            MigrationPopupPhase.ANNOUNCED,
            MigrationPopupPhase.AVAILABLE -> {
                val shownPhase = readPhase()
                // With no record, or a phase whose ordinal is higher than the one last shown, the
                // popup shows at once regardless of the stored time.
                if (shownPhase == null || shownPhase.ordinal < phase.ordinal) {
                    popup
                } else {
                    val hoursPassed = Hours.hoursBetween(readTime(), LocalDateTime.now())
                    val frequency = when (phase) {
                        MigrationPopupPhase.ANNOUNCED -> config.migrationPopupAnnounceFrequency
                        MigrationPopupPhase.AVAILABLE -> config.migrationPopupAvailableFrequency
                        else -> throw IllegalStateException()
                    }

                    // Example: shown 5 hours ago with a frequency of 6 hours gives 5 >= 6, which
                    // is false, so null is returned; after 6 hours the popup shows.
                    if (hoursPassed.hours >= frequency.hours) popup else null
                }
            }
            MigrationPopupPhase.HIDDEN -> null
        }
    }

    override fun markShown(popup: MigrationPopup) {
        writePhase(popup.phase)
        writeTime(LocalDateTime.now())
    }

    companion object {
        private const val KEY_TIME = "time"
        private const val KEY_PHASE = "phase"
    }
}
