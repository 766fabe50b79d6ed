/*
 * Builds a TimeslotBookingPresenter for a booking fragment. It reads the timeslot id and the
 * optional start place id from the fragment and passes along the repositories, formatters, config
 * and translation resolver it receives.
 */
package com.zenberel.delivery.ui.timeslots.booking

import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter

class TimeslotBookingPresenterFactory: FragmentResourcesProvider<TimeslotBookingFragment>() {
    fun createPresenter(
        timeslotBookingFragment: TimeslotBookingFragment,
        provider: TimeslotsRepository, 
        currencyFormatUtils: CurrencyFormatUtils, 
        dateFormatter: DateFormatter, 
        abTestingProvider: RegistrationConfig,
        onboardingProvider: OnboardingRepository,
        resources: TranslationResolver,
    ): TimeslotBookingPresenter {
        // Reading the ids here needs the fragment's arguments to be set, as newInstance does. A
        // null startPlaceId means no start place is preselected.
        return TimeslotBookingPresenter(
            timeslotBookingFragment.timeslotId,
            timeslotBookingFragment.startPlaceId,
            provider,
            currencyFormatUtils,
            dateFormatter,
            abTestingProvider,
            onboardingProvider,
            resources)
    }
}
