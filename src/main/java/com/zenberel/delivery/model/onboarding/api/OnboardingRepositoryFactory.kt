/*
 * Builds the onboarding repository from an API provider and settings, and wires in the shared
 * AuthorizationManager obtained through getInstance.
 */
package com.zenberel.delivery.model.onboarding.api

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.onboardingsettings.OnboardingSettings
import ru.mibetec.base.model.network.ApiProvider

class OnboardingRepositoryFactory {
    fun createRepository(builder: ApiProvider, settings: OnboardingSettings): OnboardingRepository {
        return OnboardingRepositoryImpl(
            builder,
            AuthorizationManager.getInstance(),
            settings
        )
    }
}
