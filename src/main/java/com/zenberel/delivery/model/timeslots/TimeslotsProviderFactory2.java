/*
 * Supplies a TimeslotsRepository by forwarding ten resolved dependencies to the module's create
 * method and null-checking the result. The class holds the module plus one Provider per
 * dependency. get() resolves every Provider in declaration order and hands the values to
 * provideTimeslots, which makes the single module call. The constructor, create, provideTimeslots
 * and the module call all take the same parameters in the same order, so adding or reordering a
 * dependency means changing all four together.
 */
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

public final class TimeslotsProviderFactory2 implements Factory<TimeslotsRepository> {
  private final TimeslotsProviderFactory module;

  /**
   * authorizationManager and currentAuthorization share one type, so the compiler cannot catch
   * them being swapped. Only their position in each parameter list keeps them apart.
   */
  private final Provider<AuthorizationManager> authorizationManager;

  private final Provider<ApiProvider> apiClient;

  private final Provider<Clock> clock;

  private final Provider<Context> context;

  private final Provider<CurrencyFormatUtils> currencyFormatter;

  private final Provider<DateFormatter> dateFormatter;

  private final Provider<AuthorizationManager> currentAuthorization;

  private final Provider<ContractFlowSwitcher> contractFlowSwitcher;

  private final Provider<CountryProvider> country;

  private final Provider<RegionProvider> regionProvider;

  public TimeslotsProviderFactory2(
      TimeslotsProviderFactory module,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ApiProvider> apiClient,
      Provider<Clock> clock,
      Provider<Context> context,
      Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<DateFormatter> dateFormatter,
      Provider<AuthorizationManager> currentAuthorization,
      Provider<ContractFlowSwitcher> contractFlowSwitcher,
      Provider<CountryProvider> country,
      Provider<RegionProvider> regionProvider) {
    this.module = module;
    this.authorizationManager = authorizationManager;
    this.apiClient = apiClient;
    this.clock = clock;
    this.context = context;
    this.currencyFormatter = currencyFormatter;
    this.dateFormatter = dateFormatter;
    this.currentAuthorization = currentAuthorization;
    this.contractFlowSwitcher = contractFlowSwitcher;
    this.country = country;
    this.regionProvider = regionProvider;
  }

  public static TimeslotsProviderFactory2 create(TimeslotsProviderFactory module,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ApiProvider> apiClient,
      Provider<Clock> clock,
      Provider<Context> context,
      Provider<CurrencyFormatUtils> currencyFormatter,
      Provider<DateFormatter> dateFormatter,
      Provider<AuthorizationManager> currentAuthorization,
      Provider<ContractFlowSwitcher> contractFlowSwitcher,
      Provider<CountryProvider> country,
      Provider<RegionProvider> regionProvider) {
    return new TimeslotsProviderFactory2(module, authorizationManager, apiClient, clock, context, currencyFormatter, dateFormatter, currentAuthorization, contractFlowSwitcher, country, regionProvider);
  }

  public static TimeslotsRepository provideTimeslots(TimeslotsProviderFactory module,
      AuthorizationManager authorizationManager,
      ApiProvider apiClient,
      Clock clock,
      Context context,
      CurrencyFormatUtils currencyFormatter,
      DateFormatter dateFormatter,
      AuthorizationManager currentAuthorization,
      ContractFlowSwitcher contractFlowSwitcher,
      CountryProvider country,
      RegionProvider regionProvider) {
    // checkNotNullFromProvides throws if module.create returns null. The two AuthorizationManager
    // arguments sit first and seventh in this call, mirroring the field order.
    return Preconditions.checkNotNullFromProvides(module.create(authorizationManager, apiClient, clock, context, currencyFormatter, dateFormatter, currentAuthorization, contractFlowSwitcher, country, regionProvider));
  }

  @Override
  public TimeslotsRepository get() {
    // Every Provider is asked on each call, whether or not the module uses the value. A failure in
    // any binding, such as Context or RegionProvider, therefore surfaces here before module.create
    // runs.
    return provideTimeslots(module, authorizationManager.get(), apiClient.get(), clock.get(), context.get(), currencyFormatter.get(), dateFormatter.get(), currentAuthorization.get(), contractFlowSwitcher.get(), country.get(), regionProvider.get());
  }
}
