package com.zenberel.delivery.ui.waiting_page.waiting

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.waitingpage.WaitingPageManager2

class WaitingInfoPresenterFactory : FragmentResourcesProvider<WaitingInfoFragment>() {

    /**
     * Only the translation resolver reaches the presenter; it supplies the information link.
     */
    fun createPresenter(waitingPageProvider: WaitingPageManager2, resources: TranslationResolver) =
        WaitingInfoPresenter(resources)
}
