/*
 * Supplies a TimeslotsListPresenter built by TimeslotsListModule.providePresenter from eight
 * dependencies: currency and date formatters, the list fragment, the timeslots repository, the
 * translation resolver, and vehicle, country and region providers. get() resolves each Provider
 * once per call and forwards the values, in the module method's order, to the static proxy. The
 * proxy calls the module and lets Preconditions.checkNotNullFromProvides reject a null presenter.
 * Besides the module and the providers fixed at construction, the factory keeps no state.
 */
package com.zenberel.delivery.ui.timeslots.list;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.core.di.RegionProvider;

import app.di.locale.TranslationResolver;

import app.ui.di.VehicleProviderContract;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.CountryProvider;

public final class TimeslotsListPresenterFactory implements Factory<TimeslotsListPresenter> {
  @Override
  public TimeslotsListPresenter get() {
    // All nine parameter types differ, so a misordered argument here is a compile error rather
    // than a silent swap.
    return proxyProvideTimeslotsListPresenter(instance, currencyFormatUtils.get(), dataDateFormatter.get(), fragment.get(), dataSource.get(), resource.get(), vehicleProviderContract.get(), countryProvider.get(), regionProvider.get());
  }

  /**
   * The module is held as a plain reference, not a Provider, so the same TimeslotsListModule
   * builds every presenter from this factory.
   */
  private final TimeslotsListModule instance;

  private final Provider<CurrencyFormatUtils> currencyFormatUtils;

  private final Provider<DateFormatter> dataDateFormatter;

  private final Provider<TimeslotsListFragment> fragment;

  private final Provider<TimeslotsRepository> dataSource;

  private final Provider<TranslationResolver> resource;

  private final Provider<VehicleProviderContract> vehicleProviderContract;

  private final Provider<CountryProvider> countryProvider;

  private final Provider<RegionProvider> regionProvider;

  /**
   * Each provider is stored as given; nothing is resolved until get() runs, so construction does
   * not touch any dependency.
   */
  public TimeslotsListPresenterFactory(TimeslotsListModule instance,
      Provider<CurrencyFormatUtils> currencyFormatUtils, Provider<DateFormatter> dataDateFormatter,
      Provider<TimeslotsListFragment> fragment, Provider<TimeslotsRepository> dataSource,
      Provider<TranslationResolver> resource, Provider<VehicleProviderContract> vehicleProviderContract,
      Provider<CountryProvider> countryProvider, Provider<RegionProvider> regionProvider) {
    this.instance = instance;
    this.currencyFormatUtils = currencyFormatUtils;
    this.dataDateFormatter = dataDateFormatter;
    this.fragment = fragment;
    this.dataSource = dataSource;
    this.resource = resource;
    this.vehicleProviderContract = vehicleProviderContract;
    this.countryProvider = countryProvider;
    this.regionProvider = regionProvider;
  }

  /**
   * Static entry for callers that already hold all eight values. Reordering parameters here
   * without changing providePresenter to match would not compile only where the types differ, so
   * keep the two in step. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static TimeslotsListPresenter proxyProvideTimeslotsListPresenter(TimeslotsListModule instance,
      CurrencyFormatUtils currencyFormatUtils, DateFormatter dataDateFormatter,
      TimeslotsListFragment fragment, TimeslotsRepository dataSource, TranslationResolver resource,
      VehicleProviderContract vehicleProviderContract, CountryProvider countryProvider,
      RegionProvider regionProvider) {
    // If providePresenter returns null, a NullPointerException is thrown here and no presenter
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(currencyFormatUtils, dataDateFormatter, fragment, dataSource, resource, vehicleProviderContract, countryProvider, regionProvider));
  }
}
