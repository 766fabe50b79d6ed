/*
 * Contract for loading an onboarding not yet seen at a display location, sending video viewing
 * statistics and marking an onboarding viewed. The last two start their work and hand back a
 * Disposable.
 */
package com.zenberel.delivery.model.onboarding.api

import com.zenberel.delivery.model.onboarding.OnboardingVideoView
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable

interface OnboardingRepository {
    fun fetchNonViewedOnboarding(
        displayLocation: OnboardingDisplayLocation,
        forceLocationOverride: Boolean = false
    ): Maybe<Onboarding>

    fun saveStatistics(statistics: List<OnboardingVideoView>): Disposable

    fun markViewed(onboarding: Onboarding): Disposable
}
