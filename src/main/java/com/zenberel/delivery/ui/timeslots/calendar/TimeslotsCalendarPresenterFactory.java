/*
 * Dagger Factory for TimeslotsCalendarPresenter that holds a CalendarPresenterFactory module and
 * eight Providers. Each get() resolves the Providers in declaration order and passes their values,
 * with the module, to module.createPresenter through the static proxy. The proxy can also be
 * called directly with resolved instances, and it turns a null result into a NullPointerException.
 * The create method and the constructor only store references, so no dependency is resolved before
 * get().
 */
package com.zenberel.delivery.ui.timeslots.calendar;

import app.di.locale.TranslationResolver;
import app.core.di.RegionProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.country.CountryProvider;

public final class TimeslotsCalendarPresenterFactory
    implements Factory<TimeslotsCalendarPresenter> {
  /**
   * Held directly and shared by every get() call; its createPresenter performs the construction.
   */
  private final CalendarPresenterFactory module;

  private final Provider<TimeslotsCalendarFragment> fragmentProvider;

  private final Provider<TimeslotsRepository> timeslotsRepositoryProvider;

  private final Provider<ContractRepository> contractRepositoryProvider;

  private final Provider<CountryProvider> countryProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<RegionProvider> regionProvider;

  /**
   * The parameter order here matches the order used by create, by the proxy and by the
   * createPresenter call, so a change to one must be mirrored in the others.
   */
  public TimeslotsCalendarPresenterFactory(
      CalendarPresenterFactory module,
      Provider<TimeslotsCalendarFragment> fragmentProvider,
      Provider<TimeslotsRepository> timeslotsRepositoryProvider,
      Provider<ContractRepository> contractRepositoryProvider,
      Provider<CountryProvider> countryProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<TranslationResolver> resourcesProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<RegionProvider> regionProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.timeslotsRepositoryProvider = timeslotsRepositoryProvider;
    this.contractRepositoryProvider = contractRepositoryProvider;
    this.countryProvider = countryProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.regionProvider = regionProvider;
  }

  /**
   * Static entry point that forwards its nine arguments to the constructor unchanged and performs
   * no null checks.
   */
  public static TimeslotsCalendarPresenterFactory create(
      CalendarPresenterFactory module,
      Provider<TimeslotsCalendarFragment> fragmentProvider,
      Provider<TimeslotsRepository> timeslotsRepositoryProvider,
      Provider<ContractRepository> contractRepositoryProvider,
      Provider<CountryProvider> countryProvider,
      Provider<CurrencyFormatUtils> currencyFormatterProvider,
      Provider<TranslationResolver> resourcesProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<RegionProvider> regionProvider) {
    return new TimeslotsCalendarPresenterFactory(
        module,
        fragmentProvider,
        timeslotsRepositoryProvider,
        contractRepositoryProvider,
        countryProvider,
        currencyFormatterProvider,
        resourcesProvider,
        authorizationManagerProvider,
        regionProvider);
  }

  /**
   * Takes resolved instances instead of Providers, so a caller that already holds all eight
   * dependencies can build a presenter without going through get().
   */
  public static TimeslotsCalendarPresenter proxyProvideTimeslotsCalendarPresenter(
      CalendarPresenterFactory module,
      TimeslotsCalendarFragment fragment,
      TimeslotsRepository timeslotsRepository,
      ContractRepository contractRepository,
      CountryProvider countryProvider,
      CurrencyFormatUtils currencyFormatUtils,
      TranslationResolver translationResolver,
      AuthorizationManager authorizationManager,
      RegionProvider regionProvider) {
    // checkNotNullFromProvides returns the presenter unchanged when it is non-null and throws
    // NullPointerException when createPresenter returns null.
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(
            fragment,
            timeslotsRepository,
            contractRepository,
            countryProvider,
            currencyFormatUtils,
            translationResolver,
            authorizationManager,
            regionProvider));
  }

  @Override
  public TimeslotsCalendarPresenter get() {
    // Providers are resolved left to right on every call, fragment first and region provider last.
    // Nothing is cached here, so two get() calls invoke createPresenter twice.
    return proxyProvideTimeslotsCalendarPresenter(
        module,
        fragmentProvider.get(),
        timeslotsRepositoryProvider.get(),
        contractRepositoryProvider.get(),
        countryProvider.get(),
        currencyFormatterProvider.get(),
        resourcesProvider.get(),
        authorizationManagerProvider.get(),
        regionProvider.get());
  }
}
