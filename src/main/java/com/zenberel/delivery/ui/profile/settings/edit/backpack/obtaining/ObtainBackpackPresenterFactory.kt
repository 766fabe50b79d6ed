/*
 * Builds the presenter from the fragment's offer URL, the translation resolver and the manager's
 * courier wrapper; the non-null assertion throws if the manager has no courier.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.AuthorizationManager

class ObtainBackpackPresenterFactory: FragmentResourcesProvider<ObtainBackpackFragment>() {
    fun createPresenter(manager : AuthorizationManager, fragment : ObtainBackpackFragment, resources : TranslationResolver) : ObtainBackpackPresenter {
        return ObtainBackpackPresenter(
            publicOfferUrl = fragment.publicOfferUrl,
            resources = resources,
            wrapper = manager.courier!!
        )
    }
}
