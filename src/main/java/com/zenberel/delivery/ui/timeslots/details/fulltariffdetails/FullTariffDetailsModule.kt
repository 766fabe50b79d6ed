/*
 * Supplies the full tariff details presenter with the tariff details read from the fragment's
 * arguments, together with the template formatter and the translation resolver.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import ru.mibetec.base.formatter.templates.TemplateFormatContract

class FullTariffDetailsModule : FragmentResourcesProvider<FullTariffDetailsDialogFragment>() {

    fun providePresenter(
        fragment: FullTariffDetailsDialogFragment,
        apiTemplateFormatterContract: TemplateFormatContract,
        resourceWrapperContract: TranslationResolver,
    ): FullTariffDetailsPresenter {
        // fragment.details throws if the fragment was not created through show.
        return FullTariffDetailsPresenter(fragment.details, apiTemplateFormatterContract, resourceWrapperContract)
    }
}
