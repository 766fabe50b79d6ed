/*
 * Factories that build the route details presenter and the items builder it takes.
 * createViewItemMapper assembles a ContractDetailsItemsBuilder from the app config, currency,
 * translation, date and template formatters. createPresenter takes such a builder alongside the
 * contract, timeslot, abandon, manual assign and onboarding dependencies. Both only forward their
 * arguments positionally to the constructors, so parameter order has to match the constructor
 * order.
 */
package com.zenberel.delivery.ui.contract.details

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase
import com.zenberel.delivery.model.di.gateways.ContractRepositoryImpl
import com.zenberel.delivery.model.di.services.ManualAssignRepository
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract

class RouteDetailsModule : FragmentResourcesProvider<RouteDetailsFragment>() {

    /**
     * Needs a ContractDetailsItemsBuilder, so that builder, for example one from
     * createViewItemMapper, must be built before the presenter.
     */
    fun createPresenter(
            contractRepository: ContractRepositoryImpl,
            timeslotProvider: TimeslotsRepository,
            abandonContract: AbandonOrderUseCase,
            resources: TranslationResolver,
            manualAssignProviderContract: ManualAssignRepository,
            viewItemMapper: ContractDetailsItemsBuilder,
            onboardingProviderContract: OnboardingRepository
    ): ContractDetailsPresenter {
        return ContractDetailsPresenter(
                contractRepository,
                timeslotProvider,
                abandonContract,
                resources,
                manualAssignProviderContract,
                viewItemMapper,
                onboardingProviderContract
        )
    }

    /**
     * Holds no state; each call returns a new builder instance.
     */
    fun createViewItemMapper(appConfigProvider: AppConfigRepository,
                             currencyFormatUtils: CurrencyFormatUtils,
                             resourceWrapperContract: TranslationResolver,
                             dateFormatter: DateFormatter,
                             apiTemplateFormatterContract: TemplateFormatContract
                             ): ContractDetailsItemsBuilder {
        return ContractDetailsItemsBuilder(
            appConfigProvider,
            currencyFormatUtils,
            resourceWrapperContract,
            dateFormatter,
            apiTemplateFormatterContract
        )
    }

}
