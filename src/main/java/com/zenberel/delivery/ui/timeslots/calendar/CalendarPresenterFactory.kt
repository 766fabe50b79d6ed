/*
 * Builds a TimeslotsCalendarPresenter for a calendar fragment. The initial timeslot id comes from
 * the fragment and the first day of week from the country's system locale. The injected
 * repositories and helpers are passed through unchanged.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.di.gateways.ContractRepository

import app.core.di.RegionProvider
import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider

import java.util.Calendar

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.country.CountryProvider

class CalendarPresenterFactory : FragmentResourcesProvider<TimeslotsCalendarFragment>() {

    fun createPresenter(
            fragment: TimeslotsCalendarFragment,
            timeslotsProvider: TimeslotsRepository,
            contractRepository: ContractRepository,
            countryProvider: CountryProvider,
            currencyFormatUtils: CurrencyFormatUtils,
            resources: TranslationResolver,
            manager: AuthorizationManager,
            regionProviderContract: RegionProvider
    ): TimeslotsCalendarPresenter {
        val initialTimeslotId = fragment.initialTimeslotId
        // Maps the locale's first day of week to the presenter's day index
        val firstDayOfWeek =
                when (Calendar.getInstance(countryProvider.country.systemLocale).firstDayOfWeek) {
                    Calendar.SATURDAY -> 6
                    Calendar.SUNDAY -> 7
                    Calendar.MONDAY -> 1
                    else -> throw IllegalStateException("Unexpected first day of week")
                }
        return TimeslotsCalendarPresenter(
                initialTimeslotId,
                contractRepository,
                currencyFormatUtils,
                resources,
                timeslotsProvider,
                firstDayOfWeek,
                manager.courier!!,
                regionProviderContract
        )
    }
}
