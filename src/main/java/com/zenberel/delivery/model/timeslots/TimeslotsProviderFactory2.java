package com.zenberel.delivery.model.timeslots;

import android.content.Context;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.core.di.RegionProvider;
import app.data.room.provider.Clock;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory for TimeslotsRepository. It holds providers rather than instances, so each
 * dependency is resolved only when get() runs.
 */
public final class TimeslotsProviderFactory2 implements Factory<TimeslotsRepository> {
  private final TimeslotsProviderFactory module;

  private final Provider<AuthorizationManager> authorizationManager;

  private final Provider<ApiProvider> apiClient;

  private final Provider<Clock> dataStore;

  private final Provider<Context> context;

  private final Provider<CurrencyFormatUtils> currencyFormatter;

  private final Provider<DateFormatter> dateFormatter;

  /**
   * This is a second AuthorizationManager provider with the same type as authorizationManager, so
   * the compiler cannot catch the two being swapped in any argument list below.
   */
  private final Provider<AuthorizationManager> currentAuthorization;

  private final Provider<ContractFlowSwitcher> uiContract;

  private final Provider<CountryProvider> country;

  private final Provider<RegionProvider> localeSource;

  public TimeslotsProviderFactory2(
      TimeslotsProviderFactory module,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ApiProvider> apiClient,
      Provider<Clock> dataStore,
      Provider<Context> context,
      Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<DateFormatter> dateFormatter,
      Provider<AuthorizationManager> currentAuthorization,
      Provider<ContractFlowSwitcher> uiContract,
      Provider<CountryProvider> country,
      Provider<RegionProvider> localeSource) {
    this.module = module;
    this.authorizationManager = authorizationManager;
    this.apiClient = apiClient;
    this.dataStore = dataStore;
    this.context = context;
    this.currencyFormatter = currencyFormatter;
    this.dateFormatter = dateFormatter;
    this.currentAuthorization = currentAuthorization;
    this.uiContract = uiContract;
    this.country = country;
    this.localeSource = localeSource;
  }

  public static TimeslotsProviderFactory2 create(TimeslotsProviderFactory module,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ApiProvider> apiClient,
      Provider<Clock> dataStore,
      Provider<Context> context,
      Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<DateFormatter> dateFormatter,
      Provider<AuthorizationManager> currentAuthorization,
      Provider<ContractFlowSwitcher> uiContract,
      Provider<CountryProvider> country,
      Provider<RegionProvider> localeSource) {
    return new TimeslotsProviderFactory2(module, authorizationManager, apiClient, dataStore, context, currencyFormatter, dateFormatter, currentAuthorization, uiContract, country, localeSource);
  }

  /**
   * The argument order must match module.create exactly. The two AuthorizationManager parameters
   * are positional and pass through in the same order.
   */
  public static TimeslotsRepository provideTimeslots(TimeslotsProviderFactory module,
      AuthorizationManager authorizationManager,
      ApiProvider apiClient,
      Clock dataStore,
      Context context,
      CurrencyFormatUtils currencyFormatter,
      DateFormatter dateFormatter,
      AuthorizationManager currentAuthorization,
      ContractFlowSwitcher uiContract,
      CountryProvider country,
      RegionProvider localeSource) {
    return Preconditions.checkNotNullFromProvides(module.create(authorizationManager, apiClient, dataStore, context, currencyFormatter, dateFormatter, currentAuthorization, uiContract, country, localeSource));
  }

  /**
   * Every provider is resolved on each call, so any reuse depends on the providers and the module,
   * not on this factory.
   */
  @Override
  public TimeslotsRepository get() {
    return provideTimeslots(module, authorizationManager.get(), apiClient.get(), dataStore.get(), context.get(), currencyFormatter.get(), dateFormatter.get(), currentAuthorization.get(), uiContract.get(), country.get(), localeSource.get());
  }
}
