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

/**
 * Builds an OrderPopupNotifier through module.createOrderPopupNotifier. Nothing is cached, so
 * every get() resolves all providers again and calls the module again.
 */
public final class PopupPresenterFactory implements Factory<OrderPopupNotifier> {
  private final OrderPopupNotifierFactory module;

  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<CurrencyFormatProvider> repositoryProvider;

  private final Provider<DeviceStateProvider> deviceStateProvider;

  private final Provider<OrderPopupActions> companyProvider;

  private final Provider<Country> countryProvider;

  private final Provider<PopupNotifier> popupNotifierProvider;

  private final Provider<TranslationsSource> networkProvider;

  private final Provider<Clock> analyticsProvider;

  private final Provider<TemplateFormatContract> templateFormatterProvider;

  /**
   * The constructor only stores providers; none is resolved until get().
   */
  public PopupPresenterFactory(OrderPopupNotifierFactory module,
      Provider<AppConfigRepository> settingsProvider,
      Provider<CurrencyFormatProvider> repositoryProvider,
      Provider<DeviceStateProvider> deviceStateProvider,
      Provider<OrderPopupActions> companyProvider, Provider<Country> countryProvider,
      Provider<PopupNotifier> popupNotifierProvider,
      Provider<TranslationsSource> networkProvider, Provider<Clock> analyticsProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.companyProvider = companyProvider;
    this.countryProvider = countryProvider;
    this.popupNotifierProvider = popupNotifierProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.templateFormatterProvider = templateFormatterProvider;
  }

  @Override
  public OrderPopupNotifier get() {
    // Several parameter names don't match their types, for example the Clock is named
    // analyticsProvider. Argument position and type decide where each value goes, so keep this
    // order the same as in provideInstance and createOrderPopupNotifier.
    return provideInstance(module, settingsProvider.get(), repositoryProvider.get(),
        deviceStateProvider.get(), companyProvider.get(), countryProvider.get(),
        popupNotifierProvider.get(), networkProvider.get(), analyticsProvider.get(),
        templateFormatterProvider.get());
  }

  /**
   * Same result as the constructor; it exists only so callers can use a static entry point.
   */
  public static PopupPresenterFactory create(OrderPopupNotifierFactory module,
      Provider<AppConfigRepository> settingsProvider,
      Provider<CurrencyFormatProvider> repositoryProvider,
      Provider<DeviceStateProvider> deviceStateProvider,
      Provider<OrderPopupActions> companyProvider, Provider<Country> countryProvider,
      Provider<PopupNotifier> popupNotifierProvider,
      Provider<TranslationsSource> networkProvider, Provider<Clock> analyticsProvider,
      Provider<TemplateFormatContract> templateFormatterProvider) {
    return new PopupPresenterFactory(module, settingsProvider, repositoryProvider, deviceStateProvider, companyProvider, countryProvider, popupNotifierProvider, networkProvider, analyticsProvider, templateFormatterProvider);
  }

  /**
   * This static path takes resolved values instead of providers and can be called without a
   * factory instance.
   */
  public static OrderPopupNotifier provideInstance(OrderPopupNotifierFactory module,
      AppConfigRepository settings, CurrencyFormatProvider calc,
      DeviceStateProvider getDeviceState, OrderPopupActions companyNo, Country country,
      PopupNotifier popupNotifier, TranslationsSource api, Clock analytics,
      TemplateFormatContract templateFormatter) {
    return Preconditions.checkNotNullFromProvides(module.createOrderPopupNotifier(settings, calc, getDeviceState, companyNo, country, popupNotifier, api, analytics, templateFormatter));
  }
}
