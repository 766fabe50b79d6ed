/*
 * Builds the ApprovedPresenter for ApprovedFragment, handing it the WaitingPageManager that the
 * presenter uses to start polling when the user continues.
 */
package com.zenberel.delivery.ui.waiting_page.approved

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

/**
 * Factory for the [ApprovedPresenter]
 */
class ApprovedPresenterFactory : FragmentResourcesProvider<ApprovedFragment>() {

    fun createPresenter(
            waitingPageProvider: WaitingPageManager,
            resources: TranslationResolver
    ): ApprovedPresenter {
        return ApprovedPresenter(waitingPageProvider)
    }
}
