/*
 * Builds the permissions presenter from its three dependencies, passing them through unchanged.
 * The fragment type argument ties this binder to the permissions screen.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository

import app.di.locale.TranslationResolver
import app.ui.FragmentRouting

class TaxAppPermissionsPresenterBinder : FragmentRouting<TaxAppPermissionsFragment>() {
    fun providePresenter(
        selfEmployedProvider: SelfEmployedRepository,
        resources: TranslationResolver,
        manager: AuthorizationManager
    ): TaxAppPermissionsPresenter {
        return TaxAppPermissionsPresenter(selfEmployedProvider, resources, manager)
    }
}
