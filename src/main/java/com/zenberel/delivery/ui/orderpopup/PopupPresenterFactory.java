/*
 * Supplies OrderPopupNotifier as a Dagger factory: it keeps the module and nine providers,
 * resolves every provider on each get() and passes the values, in a fixed order, to the module's
 * createOrderPopupNotifier through the static provideInstance. Nothing is cached here, so the
 * providers decide whether instances are shared. Among the inputs is a PopupNotifier, the type
 * PopupNotifierFactory produces, alongside config, clock, formatting, translation, country,
 * device-state and popup-action dependencies. A null result from the module throws instead of
 * being injected.
 */
package com.zenberel.delivery.ui.orderpopup;

import com.zenberel.delivery.model.device.state.DeviceStateProvider;
import com.zenberel.delivery.model.help.OrderPopupActions;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;
import app.di.repository.TranslationsSource;
import app.format.currency.CurrencyFormatProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;

public final class PopupPresenterFactory implements Factory<OrderPopupNotifier> {
  /**
   * Holds the creation method; it is passed through unchanged to provideInstance.
   */
  private final OrderPopupNotifierFactory module;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CurrencyFormatProvider> currencyFormatProviderProvider;

  private final Provider<DeviceStateProvider> deviceStateProvider;

  private final Provider<OrderPopupActions> orderPopupActionsProvider;

  private final Provider<Country> countryProvider;

  /**
   * Resolved together with the rest on each get(); its value reaches createOrderPopupNotifier as
   * the sixth argument.
   */
  private final Provider<PopupNotifier> popupNotifierProvider;

  private final Provider<TranslationsSource> translationsSourceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<TemplateFormatContract> templateFormatterProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public PopupPresenterFactory(OrderPopupNotifierFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CurrencyFormatProvider> currencyFormatProviderProvider,
      Provider<DeviceStateProvider> deviceStateProvider,
      Provider<OrderPopupActions> orderPopupActionsProvider, Provider<Country> countryProvider,
      Provider<PopupNotifier> popupNotifierProvider,
      Provider<TranslationsSource> translationsSourceProvider, Provider<Clock> clockProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.currencyFormatProviderProvider = currencyFormatProviderProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.orderPopupActionsProvider = orderPopupActionsProvider;
    this.countryProvider = countryProvider;
    this.popupNotifierProvider = popupNotifierProvider;
    this.translationsSourceProvider = translationsSourceProvider;
    this.clockProvider = clockProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  @Override
  public OrderPopupNotifier get() {
    // Argument position and type decide where each value goes, so keep this order the same as in
    // provideInstance and createOrderPopupNotifier.
    return provideInstance(module, appConfigRepositoryProvider.get(),
        currencyFormatProviderProvider.get(), deviceStateProvider.get(),
        orderPopupActionsProvider.get(), countryProvider.get(),
        popupNotifierProvider.get(), translationsSourceProvider.get(), clockProvider.get(),
        templateFormatterProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same arguments.
   */
  public static PopupPresenterFactory create(OrderPopupNotifierFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CurrencyFormatProvider> currencyFormatProviderProvider,
      Provider<DeviceStateProvider> deviceStateProvider,
      Provider<OrderPopupActions> orderPopupActionsProvider, Provider<Country> countryProvider,
      Provider<PopupNotifier> popupNotifierProvider,
      Provider<TranslationsSource> translationsSourceProvider, Provider<Clock> clockProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    return new PopupPresenterFactory(module, appConfigRepositoryProvider, currencyFormatProviderProvider, deviceStateProvider, orderPopupActionsProvider, countryProvider, popupNotifierProvider, translationsSourceProvider, clockProvider, templateFormatterProvider);
  }

  /**
   * Static so the same construction can run with values already in hand and no providers; the
   * parameter order mirrors that of the module method.
   */
  public static OrderPopupNotifier provideInstance(OrderPopupNotifierFactory module,
      AppConfigRepository appConfigRepository, CurrencyFormatProvider currencyFormatProvider,
      DeviceStateProvider deviceStateProvider, OrderPopupActions orderPopupActions, Country country,
      PopupNotifier popupNotifier, TranslationsSource translationsSource, Clock clock,
      TemplateFormatContract templateFormatter) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // OrderPopupNotifier never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.createOrderPopupNotifier(appConfigRepository, currencyFormatProvider, deviceStateProvider, orderPopupActions, country, popupNotifier, translationsSource, clock, templateFormatter));
  }
}
