/*
 * Builds the presenter for TimeslotsListFragment from injected dependencies. The date is taken
 * from the fragment's arguments, so the fragment must have been created by newInstance before this
 * runs. Only the vehicle types are taken from the vehicle provider, and the other dependencies are
 * passed on unchanged.
 */
package com.zenberel.delivery.ui.timeslots.list

import app.core.di.RegionProvider
import app.ui.di.VehicleProviderContract
import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.CountryProvider

/**
 * Модуль для TimeslotsListFragment
 */
class TimeslotsListModule : FragmentResourcesProvider<TimeslotsListFragment>() {

    fun providePresenter(
            currencyFormatUtils: CurrencyFormatUtils,
            formatter: DateFormatter,
            fragment: TimeslotsListFragment,
            provider: TimeslotsRepository,
            resources: TranslationResolver,
            vehicleProviderContract: VehicleProviderContract,
            countryProviderContract: CountryProvider,
            regionProviderContract: RegionProvider,
    ): TimeslotsListPresenter {
        // All arguments are passed by position, so their order must match the presenter's
        // constructor.
        return TimeslotsListPresenter(
                fragment.day,
                currencyFormatUtils,
                formatter,
                provider,
                resources,
                vehicleProviderContract.vehicleTypes,
                countryProviderContract,
                regionProviderContract,
        )
    }

}
