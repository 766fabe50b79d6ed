/*
 * Builds a RegionListPresenter for a RegionListFragment, taking the country from the fragment's
 * arguments and the providers from the caller. Because selectedCountryArg is read immediately, the
 * fragment's arguments must already be set when createPresenter runs.
 */
package com.zenberel.delivery.ui.region

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.core.di.RegionProvider
import ru.mibetec.base.model.country.CountryProvider

class RegionPresenterFactory : FragmentResourcesProvider<RegionListFragment>() {

    fun createPresenter(
        fragment: RegionListFragment,
        countryProviderContract: CountryProvider,
        regionProviderContract: RegionProvider,
        resourceWrapperContract: TranslationResolver
    ): RegionListPresenter {
        return RegionListPresenter(
            country = fragment.selectedCountryArg,
            countryProviderContract = countryProviderContract,
            regionProviderContract = regionProviderContract,
            resourceWrapperContract = resourceWrapperContract
        )
    }
}
