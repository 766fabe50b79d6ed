/*
 * Builds a ManualAssignPresenter on the app's main Rx scheduler, so repository results reach the
 * view on the main thread. The caller supplies the repository and the translation resolver.
 */
package com.zenberel.delivery.ui.contract.manualassign

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import com.zenberel.delivery.model.di.services.ManualAssignRepository

class ManualAssignPresenterFactory : FragmentResourcesProvider<ManualAssignFragment>() {

    fun createPresenter(
        provider: ManualAssignRepository,
        resources: TranslationResolver
    ): ManualAssignPresenter =
        ManualAssignPresenter(
            mainThreadScheduler = RxSchedulers.mainScheduler,
            provider = provider,
            resources = resources
        )
}
