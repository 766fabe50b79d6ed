package com.zenberel.delivery.ui.waiting_page.approved

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.waitingpage.WaitingPageManager2

/**
 * Factory for the [ApprovedPresenter]
 */
class ApprovedPresenterFactory : FragmentResourcesProvider<ApprovedFragment>() {

    fun createPresenter(
            waitingPageProvider: WaitingPageManager2,
            resources: TranslationResolver
    ): ApprovedPresenter {
        return ApprovedPresenter(waitingPageProvider)
    }
}
