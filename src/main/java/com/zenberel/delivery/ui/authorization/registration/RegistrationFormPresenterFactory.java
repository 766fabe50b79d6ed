package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.core.di.RegionProvider;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.github.terrakok.cicerone.Router;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.ui.navigation.DialogScreenFactory;

/**
 * Supplies the form-level RegistrationFormPresenter from region, form source, phone formatting,
 * translations, settings and dialog screens.
 */
public final class RegistrationFormPresenterFactory implements Factory<RegistrationFormPresenter> {
  private final RegistrationFormPresenterProvider module;

  private final Provider<RegionProvider> profileProvider;

  private final Provider<RegistrationFormProviderContract> formProvider;

  private final Provider<PhoneFormatBase> phoneFormatterProvider;

  private final Provider<TranslationResolver> analyticsProvider;

  private final Provider<Router> apiProvider;

  private final Provider<DialogScreenFactory> routerProvider;

  /**
   * Field names do not follow their types. profileProvider holds a RegionProvider,
   * analyticsProvider a TranslationResolver, apiProvider AppSettings and routerProvider a
   * DialogScreenFactory.
   */
  public RegistrationFormPresenterFactory(RegistrationFormPresenterProvider module,
      Provider<RegionProvider> profileProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<PhoneFormatBase> phoneFormatterProvider,
      Provider<TranslationResolver> analyticsProvider,
      Provider<Router> apiProvider,
      Provider<DialogScreenFactory> routerProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
    this.formProvider = formProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.analyticsProvider = analyticsProvider;
    this.apiProvider = apiProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public RegistrationFormPresenter get() {
    // Every provider is read on each get(), and the values are passed in createPresenter's
    // parameter order.
    return proxyProvideFormPresenter(module, profileProvider.get(), formProvider.get(), phoneFormatterProvider.get(), analyticsProvider.get(), apiProvider.get(), routerProvider.get());
  }

  public static RegistrationFormPresenterFactory create(
      RegistrationFormPresenterProvider module,
      Provider<RegionProvider> profileProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<PhoneFormatBase> phoneFormatterProvider,
      Provider<TranslationResolver> analyticsProvider,
      Provider<Router> apiProvider,
      Provider<DialogScreenFactory> routerProvider) {
    return new RegistrationFormPresenterFactory(module, profileProvider, formProvider, phoneFormatterProvider, analyticsProvider, apiProvider, routerProvider);
  }

  /**
   * Proxies {@link RegistrationFormPresenterProvider#createPresenter(RegionProvider, RegistrationFormProviderContract, PhoneFormatBase, TranslationResolver, AppSettings, DialogScreenFactory)}.
   */
  public static RegistrationFormPresenter proxyProvideFormPresenter(
      RegistrationFormPresenterProvider instance,
      RegionProvider profileProvider,
      RegistrationFormProviderContract formProvider,
      PhoneFormatBase phoneFormatter,
      TranslationResolver analytics,
      Router api,
      DialogScreenFactory router) {
    // A new presenter is created per call. Its result passes through Preconditions.checkNotNullFromProvides before being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(profileProvider, formProvider, phoneFormatter, analytics, api, router));
  }
}
