/*
 * Builds a new ResubmitRequisitesPresenter on each call, passing the given waiting page manager
 * and translation resolver straight into it.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

class ResubmitRequisitesPresenterFactory : FragmentResourcesProvider<ResubmitRequisitesFragment>() {

    fun createPresenter(waitingPageProvider: WaitingPageManager, resources: TranslationResolver): ResubmitRequisitesPresenter {
        return ResubmitRequisitesPresenter(waitingPageProvider, resources)
    }
}
