/*
 * Builds a ProfileSettingsPresenter from its dependencies, reordering them to match the
 * constructor and taking the courier from the authorization manager.
 */
package com.zenberel.delivery.ui.profile.settings

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository

/**
 * Фабрика создания презентера настройки профиля
 */
class ProfileSettingsPresenterFactory : FragmentResourcesProvider<ProfileSettingsFragment>() {
    fun createPresenter(
        appConfigProvider: AppConfigRepository,
        manager: AuthorizationManager,
        profileSettingsProvider: ProfileSettingsRepository,
        regionProviderContract: RegionProvider,
        resourceWrapperContract: TranslationResolver,
        navigatorProviderContract: NavigatorPreferences
    ): ProfileSettingsPresenter {
        // manager.courier must be set when this runs; a null courier throws NullPointerException
        // here instead of producing a presenter.
        return ProfileSettingsPresenter(
            appConfigProvider,
            navigatorProviderContract,
            profileSettingsProvider,
            regionProviderContract,
            resourceWrapperContract,
            manager.courier!!
        )
    }
}
