/*
 * A Dagger module that builds MigrationPopupPresenter for MigrationPopupFragment. It combines the
 * popup from the fragment's arguments with the repository, country, config, Intercom facade and
 * translation resolver.
 */
package com.zenberel.delivery.ui.migration

import com.zenberel.delivery.model.intercom.IntercomFacade
import com.zenberel.delivery.model.bank.MigrationPopupRepository
import app.appconfig.AppConfigRepository
import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import dagger.Module
import dagger.Provides
import ru.mibetec.base.model.country.Country

@Module
class MigrationPopupModule : FragmentResourcesProvider<MigrationPopupFragment>() {

    /**
     * Reads fragment.migrationPopup when the presenter is provided, so the fragment's arguments
     * must already be set through newInstance by then.
     */
    @Provides
    fun providePresenter(
        fragment: MigrationPopupFragment,
        migrationPopupProvider: MigrationPopupRepository,
        country: Country,
        appConfigProvider: AppConfigRepository,
        intercomProvider: IntercomFacade,
        resources: TranslationResolver
    ) = MigrationPopupPresenter(
        fragment.migrationPopup,
        migrationPopupProvider,
        country,
        appConfigProvider,
        intercomProvider,
        resources
    )
}
