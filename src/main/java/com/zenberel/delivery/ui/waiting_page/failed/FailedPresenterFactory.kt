/*
 * Builds a FailedPresenter around the given waiting page manager and ignores the resolver
 * argument.
 */
package com.zenberel.delivery.ui.waiting_page.failed

import com.zenberel.delivery.model.waitingpage.WaitingPageManager

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider

class FailedPresenterFactory : FragmentResourcesProvider<FailedFragment>() {

    fun create(waitingPageProvider: WaitingPageManager,
               resources: TranslationResolver): FailedPresenter {
        return FailedPresenter(waitingPageProvider)
    }

}
