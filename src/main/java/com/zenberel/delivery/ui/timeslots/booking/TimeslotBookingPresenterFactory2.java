/*
 * Dagger Factory for TimeslotBookingPresenter. It stores a module plus seven Providers: fragment,
 * timeslots repository, currency formatter, date formatter, registration config, onboarding
 * repository and translation resolver. Each get() resolves them in that order and forwards them to
 * module.createPresenter through a static proxy. The proxy wraps the result in
 * checkNotNullFromProvides, so a null from the module becomes a NullPointerException.
 */
package com.zenberel.delivery.ui.timeslots.booking;

import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;

public final class TimeslotBookingPresenterFactory2 implements Factory<TimeslotBookingPresenter> {
  /**
   * Held directly rather than behind a Provider; its createPresenter performs the construction on
   * every get().
   */
  private final TimeslotBookingPresenterFactory module;

  private final Provider<TimeslotBookingFragment> fragmentProvider;

  private final Provider<TimeslotsRepository> timeslotsProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Provider of the RegistrationConfig that reaches createPresenter as its fifth argument.
   */
  private final Provider<RegistrationConfig> abTestingProvider;

  private final Provider<OnboardingRepository> onboardingProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  /**
   * Only stores its eight arguments; no Provider is resolved until get() runs.
   */
  public TimeslotBookingPresenterFactory2(
      TimeslotBookingPresenterFactory module,
      Provider<TimeslotBookingFragment> fragmentProvider,
      Provider<TimeslotsRepository> timeslotsProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<RegistrationConfig> abTestingProvider,
      Provider<OnboardingRepository> onboardingProvider,
      Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsProvider = timeslotsProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.abTestingProvider = abTestingProvider;
    this.onboardingProvider = onboardingProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Static creation entry point that calls the constructor with the same eight values in the same
   * order.
   */
  public static TimeslotBookingPresenterFactory2 create(
      TimeslotBookingPresenterFactory module,
      Provider<TimeslotBookingFragment> fragmentProvider,
      Provider<TimeslotsRepository> timeslotsProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<RegistrationConfig> abTestingProvider,
      Provider<OnboardingRepository> onboardingProvider,
      Provider<TranslationResolver> resourcesProvider) {
    return new TimeslotBookingPresenterFactory2(
        module,
        fragmentProvider,
        timeslotsProvider,
        currencyFormatterProvider,
        dateFormatterProvider,
        abTestingProvider,
        onboardingProvider,
        resourcesProvider);
  }

  /**
   * Works with already-resolved instances, bypassing the Providers. Arguments reach
   * createPresenter in the order received, fragment first and translation resolver last.
   */
  public static TimeslotBookingPresenter proxyProvideTimeslotBookingPresenter(
      TimeslotBookingPresenterFactory module,
      TimeslotBookingFragment fragment,
      TimeslotsRepository timeslotsRepository,
      CurrencyFormatUtils currencyFormatUtils,
      DateFormatter dateFormatter,
      RegistrationConfig registrationConfig,
      OnboardingRepository onboardingRepository,
      TranslationResolver translationResolver) {
    // Throws NullPointerException rather than returning a null presenter.
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(
            fragment,
            timeslotsRepository,
            currencyFormatUtils,
            dateFormatter,
            registrationConfig,
            onboardingRepository,
            translationResolver));
  }

  @Override
  public TimeslotBookingPresenter get() {
    // Each call resolves all seven Providers left to right and calls createPresenter again,
    // because this class caches no presenter instance.
    return proxyProvideTimeslotBookingPresenter(
        module,
        fragmentProvider.get(),
        timeslotsProvider.get(),
        currencyFormatterProvider.get(),
        dateFormatterProvider.get(),
        abTestingProvider.get(),
        onboardingProvider.get(),
        resourcesProvider.get());
  }
}
