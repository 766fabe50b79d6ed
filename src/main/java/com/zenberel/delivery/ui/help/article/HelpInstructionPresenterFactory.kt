/*
 * Builds a HelpInstructionPresenter from the fragment's lazily read name and URL plus the given
 * country and translation resolver, so the fragment's arguments must already be set.
 */
package com.zenberel.delivery.ui.help.article

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import ru.mibetec.base.model.country.Country

class HelpInstructionPresenterFactory :
        FragmentResourcesProvider<HelpInstructionFragment>() {

    fun createPresenter(fragment: HelpInstructionFragment, country: Country, resources: TranslationResolver) =
            HelpInstructionPresenter(
                fragment.instructionName,
                fragment.instructionUrl,
                country,
                resources
            )
}
