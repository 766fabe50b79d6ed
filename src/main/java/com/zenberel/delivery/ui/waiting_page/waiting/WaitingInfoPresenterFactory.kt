/*
 * Builds a WaitingInfoPresenter, which needs only the translation resolver.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

class WaitingInfoPresenterFactory : FragmentResourcesProvider<WaitingInfoFragment>() {

    fun createPresenter(waitingPageProvider: WaitingPageManager, resources: TranslationResolver) =
        WaitingInfoPresenter(resources)
}
