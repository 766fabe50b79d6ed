/*
 * Creates HelpMenuPresenter for a HelpMenuFragment, taking the help type from the fragment's
 * arguments, so the fragment must have been created through newInstance for this to work.
 */
package com.zenberel.delivery.ui.help.menu

import com.zenberel.delivery.model.help.network.HelpRepository
import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider

class HelpMenuPresenterFactory : FragmentResourcesProvider<HelpMenuFragment>() {

    fun createPresenter(
        fragment: HelpMenuFragment,
        helpProvider: HelpRepository,
        waitingPageProvider: WaitingPageManager,
        resources: TranslationResolver,
    ): HelpMenuPresenter = HelpMenuPresenter(helpProvider, waitingPageProvider, resources, fragment.helpType)
}
