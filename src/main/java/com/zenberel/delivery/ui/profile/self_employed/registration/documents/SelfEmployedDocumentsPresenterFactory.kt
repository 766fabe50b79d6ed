/*
 * Routing class for SelfEmployedDocumentsFragment that builds its presenter from the authorization
 * manager, self-employed repository and translation resolver, passing each through unchanged.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository

import app.di.locale.TranslationResolver
import app.ui.FragmentRouting

class SelfEmployedDocumentsPresenterFactory : FragmentRouting<SelfEmployedDocumentsFragment>() {

    /**
     * Returns a new presenter on each call; nothing is cached.
     */
    fun createPresenter(
        manager: AuthorizationManager,
        selfEmployedProvider: SelfEmployedRepository,
        resources: TranslationResolver,
    ) = SelfEmployedDocumentsPresenter(
        manager = manager,
        selfEmployedProvider = selfEmployedProvider,
        resources = resources,
    )
}
