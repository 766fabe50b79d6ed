/*
 * Builds a SurgePricingPresenter from the given translation resolver, keeping no state of its own.
 */
package com.zenberel.delivery.ui.surge_pricing

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver

class SurgePricingPresenterFactory : FragmentResourcesProvider<SurgePricingIndicatorFragment>() {
    fun createPresenter(resources: TranslationResolver): SurgePricingPresenter {
        return SurgePricingPresenter(resources)
    }
}
