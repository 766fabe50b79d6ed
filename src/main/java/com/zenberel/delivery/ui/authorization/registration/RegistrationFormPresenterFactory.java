/*
 * Provides a RegistrationFormPresenter by pulling six dependencies from their providers and
 * passing them to the module's createPresenter method. The constructor and static create only
 * store the module and the providers, so nothing is resolved until get is called. get resolves
 * every dependency afresh on each call and then delegates to proxyProvideFormPresenter, which can
 * also be called directly with ready-made dependencies. A null result from the module ends in a
 * NullPointerException instead of a null presenter.
 */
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
 * translations, a router and dialog screens.
 */
public final class RegistrationFormPresenterFactory implements Factory<RegistrationFormPresenter> {
  /**
   * Module whose createPresenter does the actual construction; this factory only gathers its
   * arguments and forwards them.
   */
  private final RegistrationFormPresenterProvider module;

  private final Provider<RegionProvider> regionProviderProvider;

  private final Provider<RegistrationFormProviderContract> formProvider;

  private final Provider<PhoneFormatBase> phoneFormatterProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<Router> routerProvider;

  private final Provider<DialogScreenFactory> dialogScreenFactoryProvider;

  public RegistrationFormPresenterFactory(RegistrationFormPresenterProvider module,
      Provider<RegionProvider> regionProviderProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<PhoneFormatBase> phoneFormatterProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<Router> routerProvider,
      Provider<DialogScreenFactory> dialogScreenFactoryProvider) {
    this.module = module;
    this.regionProviderProvider = regionProviderProvider;
    this.formProvider = formProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.routerProvider = routerProvider;
    this.dialogScreenFactoryProvider = dialogScreenFactoryProvider;
  }

  @Override
  public RegistrationFormPresenter get() {
    // Java evaluates these provider calls left to right in createPresenter's parameter order, so
    // if one provider throws, the later providers are never asked and the module is never called.
    return proxyProvideFormPresenter(module, regionProviderProvider.get(), formProvider.get(), phoneFormatterProvider.get(), translationResolverProvider.get(), routerProvider.get(), dialogScreenFactoryProvider.get());
  }

  /**
   * Stores the arguments without checking them; a null provider only fails later, when get
   * dereferences it.
   */
  public static RegistrationFormPresenterFactory create(
      RegistrationFormPresenterProvider module,
      Provider<RegionProvider> regionProviderProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<PhoneFormatBase> phoneFormatterProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<Router> routerProvider,
      Provider<DialogScreenFactory> dialogScreenFactoryProvider) {
    return new RegistrationFormPresenterFactory(module, regionProviderProvider, formProvider, phoneFormatterProvider, translationResolverProvider, routerProvider, dialogScreenFactoryProvider);
  }

  /**
   * Proxies {@link RegistrationFormPresenterProvider#createPresenter(RegionProvider, RegistrationFormProviderContract, PhoneFormatBase, TranslationResolver, Router, DialogScreenFactory)}.
   */
  public static RegistrationFormPresenter proxyProvideFormPresenter(
      RegistrationFormPresenterProvider instance,
      RegionProvider regionProvider,
      RegistrationFormProviderContract formProvider,
      PhoneFormatBase phoneFormatter,
      TranslationResolver translationResolver,
      Router router,
      DialogScreenFactory dialogScreenFactory) {
    // A new presenter is created per call. Its result passes through Preconditions.checkNotNullFromProvides before being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(regionProvider, formProvider, phoneFormatter, translationResolver, router, dialogScreenFactory));
  }
}
