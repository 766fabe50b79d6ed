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

/**
 * Supplies TimeslotsListPresenter from eight providers through
 * TimeslotsListModule.providePresenter.
 */
public final class TimeslotsListPresenterFactory implements Factory<TimeslotsListPresenter> {
  @Override
  public TimeslotsListPresenter get() {
    // Every provider is read on each call, in the order providePresenter declares. The fragment
    // comes third, after the two formatters, not first as in the other factories.
    return proxyProvideTimeslotsListPresenter(instance, currencyFormatUtils.get(), dataDateFormatter.get(), dialog.get(), dataSource.get(), resource.get(), courierRepository.get(), countryProvider.get(), regionProvider.get());
  }

  private final TimeslotsListModule instance;

  private final Provider<CurrencyFormatUtils> currencyFormatUtils;

  private final Provider<DateFormatter> dataDateFormatter;

  private final Provider<TimeslotsListFragment> dialog;

  private final Provider<TimeslotsRepository> dataSource;

  private final Provider<TranslationResolver> resource;

  /**
   * Holds a VehicleProviderContract despite the courierRepository name. The declared type, not the
   * name, decides what is injected.
   */
  private final Provider<VehicleProviderContract> courierRepository;

  private final Provider<CountryProvider> countryProvider;

  private final Provider<RegionProvider> regionProvider;

  public TimeslotsListPresenterFactory(TimeslotsListModule instance,
      Provider<CurrencyFormatUtils> currencyFormatUtils, Provider<DateFormatter> dataDateFormatter,
      Provider<TimeslotsListFragment> dialog, Provider<TimeslotsRepository> dataSource,
      Provider<TranslationResolver> resource, Provider<VehicleProviderContract> courierRepository,
      Provider<CountryProvider> countryProvider, Provider<RegionProvider> regionProvider) {
    this.instance = instance;
    this.currencyFormatUtils = currencyFormatUtils;
    this.dataDateFormatter = dataDateFormatter;
    this.dialog = dialog;
    this.dataSource = dataSource;
    this.resource = resource;
    this.courierRepository = courierRepository;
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
      TimeslotsListFragment dialog, TimeslotsRepository dataSource, TranslationResolver resource,
      VehicleProviderContract courierRepository, CountryProvider countryProvider,
      RegionProvider regionProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(currencyFormatUtils, dataDateFormatter, dialog, dataSource, resource, courierRepository, countryProvider, regionProvider));
  }
}
