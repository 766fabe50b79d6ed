/*
 * Builds a BannedPresenter from the passed formatter, translation resolver and waiting page
 * manager. The authorization manager comes from its shared getInstance, not from the caller.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.waitingpage.WaitingPageManager

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider

import ru.mibetec.base.formatter.date.DateFormatter

class BannedPresenterFactory : FragmentResourcesProvider<BannedFragment>() {

    fun create(dateFormatter: DateFormatter,
               resourceWrapperContract: TranslationResolver,
               waitingPageProviderContract: WaitingPageManager
    ): BannedPresenter {
        // The arguments follow the constructor order: manager, formatter, resolver, waiting page
        // manager.
        return BannedPresenter(
                AuthorizationManager.getInstance(),
                dateFormatter,
                resourceWrapperContract,
                waitingPageProviderContract
        )
    }

}
