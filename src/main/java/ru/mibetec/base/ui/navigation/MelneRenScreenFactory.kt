/*
 * Declares a Screen builder that takes a title, a comment, a CheckinIssue and a Location that may
 * be null.
 */
package ru.mibetec.base.ui.navigation

import android.location.Location
import com.github.terrakok.cicerone.Screen
import ru.mibetec.model.fail_delivery.local.CheckinIssue

interface MelneRenScreenFactory {
    fun createMelneRenScreen(
        title: String,
        comment: String,
        checkinIssue: CheckinIssue,
        location: Location?
    ): Screen
}
