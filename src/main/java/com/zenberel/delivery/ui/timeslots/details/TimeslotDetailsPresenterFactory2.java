/*
 * Holds only a static proxy that builds TimeslotDetailsPresenter by calling module.createPresenter
 * with thirteen already-resolved dependencies. The class has no Factory or Provider fields of its
 * own, so callers must resolve every dependency themselves before calling it.
 */
package com.zenberel.delivery.ui.timeslots.details;

import app.di.locale.TranslationResolver;
import app.data.room.provider.Clock;
import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Preconditions;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;

public final class TimeslotDetailsPresenterFactory2 {
  /**
   * Arguments reach createPresenter in the order received, abandon-order use case first, fragment
   * fourth and clock last. No null check is made on any of the thirteen inputs here.
   */
  public static TimeslotDetailsPresenter proxyProvideTimeslotDetailsPresenter(
      TimeslotDetailsPresenterFactory module,
      AbandonOrderUseCase abandonOrderUseCase,
      CurrencyFormatUtils currencyFormatUtils,
      DateFormatter dateFormatter,
      TimeslotDetailsFragment fragment,
      TimeslotsRepository timeslotsRepository,
      RegionProvider regionDataProvider,
      VehicleProviderContract vehicleDataProvider,
      OnboardingRepository onboardingRepository,
      TranslationResolver translationResolver,
      TemplateFormatContract textProcessor,
      ContractRepository contractRepository,
      AppConfigRepository appConfigRepository,
      Clock clock) {
    // A null return from createPresenter raises NullPointerException here, so callers always get
    // either a non-null presenter or an exception.
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(
            abandonOrderUseCase,
            currencyFormatUtils,
            dateFormatter,
            fragment,
            timeslotsRepository,
            regionDataProvider,
            vehicleDataProvider,
            onboardingRepository,
            translationResolver,
            textProcessor,
            contractRepository,
            appConfigRepository,
            clock));
  }

}
