/*
 * Builds an AutoupdatePromptPresenter around the given AutoupdateService, returning a new
 * presenter on each call.
 */
package com.zenberel.delivery.ui.autoupdate.di

import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.autoupdate.AutoupdateService

class AutoupdatePromptPresenterFactory :
    FragmentResourcesProvider<AutoupdatePromptFragment>() {

    fun createPresenter(autoupdateProvider: AutoupdateService): AutoupdatePromptPresenter {
        return AutoupdatePromptPresenter(autoupdateProvider)
    }
}
