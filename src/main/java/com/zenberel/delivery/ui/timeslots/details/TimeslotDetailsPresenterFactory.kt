/*
 * Builds the timeslot details presenter from injected repositories, formatters and providers,
 * together with values taken from the fragment itself. Each call assembles a fresh
 * TimeslotDetailsMapper as the presenter's details provider, and the same timeslots repository is
 * passed to both the presenter and the mapper.
 */
package com.zenberel.delivery.ui.timeslots.details

import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.data.room.provider.Clock
import app.data.room.provider.ServerClock
import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider
import app.ui.di.VehicleProviderContract

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract

class TimeslotDetailsPresenterFactory : FragmentResourcesProvider<TimeslotDetailsFragment>() {

    /**
     * The fragment must already expose timeslotDetailsArg and analyticsSent, since both are read
     * here. The clock parameter reaches only the mapper, while the presenter is given the
     * ServerClock object instead.
     */
    fun createPresenter(
            abandonContract: AbandonOrderUseCase,
            currencyFormatUtils: CurrencyFormatUtils,
            formatter: DateFormatter,
            fragment: TimeslotDetailsFragment,
            timeslotsProviderContract: TimeslotsRepository,
            regionProviderContract: RegionProvider,
            vehicleProviderContract: VehicleProviderContract,
            onboardingProvider: OnboardingRepository,
            resources: TranslationResolver,
            apiTemplateFormatter: TemplateFormatContract,
            contractRepositoryContract: ContractRepository,
            appConfigProviderContract: AppConfigRepository,
            clock: Clock,
    ): TimeslotDetailsPresenter {
        // The region is resolved once, through getCurrentRegion, when the presenter is built, so
        // the presenter keeps that value rather than querying the provider again. The mapper gets
        // the clock parameter along with the contract repository, the timeslots repository and the
        // vehicle provider. fragment, abandonContract and the formatters are the only inputs that
        // come from outside the injected providers.
        return TimeslotDetailsPresenter(
                timeslotDetailsArg = fragment.timeslotDetailsArg,
                analyticsSent = fragment.analyticsSent,
                abandonContract = abandonContract,
                clock = ServerClock,
                currencyFormatUtils = currencyFormatUtils,
                formatter = formatter,
                timeslotsProviderContract = timeslotsProviderContract,
                region = regionProviderContract.getCurrentRegion(),
                onboardingProvider = onboardingProvider,
                resources = resources,
                apiTemplateFormatter = apiTemplateFormatter,
                timeslotDetailsProvider = TimeslotDetailsMapper(
                        clock = clock,
                        contractRepositoryContract = contractRepositoryContract,
                        timeslotsProviderContract = timeslotsProviderContract,
                        vehicleProviderContract = vehicleProviderContract
                ),
                appConfigProviderContract = appConfigProviderContract
        )
    }
}
