/*
 * Builds the profile settings repository for a country and authorization manager, returning
 * ProfileSettingsProvider behind the interface type.
 */
package com.zenberel.delivery.model.profile_settings

import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.model.country.Country

class ProfileSettingsProviderFactory {
    fun createProfileSettingsProvider(country: Country, manager: AuthorizationManager): ProfileSettingsRepository {
        // Each call creates a new provider; nothing is cached here.
        return ProfileSettingsProvider(country, manager)
    }
}
