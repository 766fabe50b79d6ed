/*
 * Builds the presenter from the fragment's offer URL, the translation resolver and the current
 * courier; manager.courier must be non-null at this point, or the !! throws.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.AuthorizationManager

class AcceptPublicOfferPresenterFactory :
    FragmentResourcesProvider<AcceptPublicOfferFragment>() {

    fun createPresenter(
        fragment: AcceptPublicOfferFragment,
        manager: AuthorizationManager,
        resources: TranslationResolver
    ): AcceptPublicOfferPresenter {
        return AcceptPublicOfferPresenter(
            fragment.publicOfferUrl,
            resources,
            manager.courier!!
        )
    }
}
