/*
 * Builds a RequiredUpdatePresenter from the service and the TranslationResolver that supplies its
 * screen texts; each call returns a new presenter.
 */
package com.zenberel.delivery.ui.autoupdate.required

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.autoupdate.AutoupdateService

class RequiredUpdatePresenterFactory :
    FragmentResourcesProvider<RequiredUpdateFragment>() {

    fun createPresenter(
        autoupdateProvider: AutoupdateService,
        resources: TranslationResolver
    ): RequiredUpdatePresenter {
        return RequiredUpdatePresenter(autoupdateProvider, resources)
    }
}
