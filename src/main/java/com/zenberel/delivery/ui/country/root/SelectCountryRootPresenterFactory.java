/*
 * Dagger factory that builds the root country presenter from a fragment, a Cicerone router, a
 * CountryScreenFactory and a CountryProvider. The constructor and create only store the module and
 * the providers. get resolves the four providers once per call and forwards them to the static
 * provideSelectCountryRootPresenter, which calls the module and refuses a null result.
 */
package com.zenberel.delivery.ui.country.root;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.ui.navigation.CountryScreenFactory;

/**
 * Factory for the root country screen presenter; construction is delegated to
 * SelectCountryRootPresenterProvider.providePresenter.
 */
public final class SelectCountryRootPresenterFactory implements Factory<SelectCountryRootPresenter> {
  /**
   * Module instance whose providePresenter runs on every get.
   */
  private final SelectCountryRootPresenterProvider module;

  /**
   * Resolved per get, so the presenter is bound to the fragment the provider returns at that
   * moment.
   */
  private final Provider<SelectCountryRootFragment> fragmentProvider;

  private final Provider<Router> routerProvider;

  private final Provider<CountryScreenFactory> screenFactoryProvider;

  private final Provider<CountryProvider> countryProvider;

  public SelectCountryRootPresenterFactory(SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider,
      Provider<Router> routerProvider,
      Provider<CountryScreenFactory> screenFactoryProvider,
      Provider<CountryProvider> countryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.routerProvider = routerProvider;
    this.screenFactoryProvider = screenFactoryProvider;
    this.countryProvider = countryProvider;
  }

  public static SelectCountryRootPresenterFactory create(
      SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider,
      Provider<Router> routerProvider,
      Provider<CountryScreenFactory> screenFactoryProvider,
      Provider<CountryProvider> countryProvider) {
    return new SelectCountryRootPresenterFactory(module, fragmentProvider, routerProvider, screenFactoryProvider, countryProvider);
  }

  /**
   * Argument order must match providePresenter: fragment, router, screen factory, then country
   * provider.
   */
  public static SelectCountryRootPresenter provideSelectCountryRootPresenter(
      SelectCountryRootPresenterProvider module, SelectCountryRootFragment fragment,
      Router router, CountryScreenFactory screenFactory,
      CountryProvider countryProvider) {
    // checkNotNullFromProvides throws a NullPointerException when providePresenter returns null.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, router, screenFactory, countryProvider));
  }

  @Override
  public SelectCountryRootPresenter get() {
    // A provider that throws here prevents providePresenter from being called at all.
    return provideSelectCountryRootPresenter(module, fragmentProvider.get(), routerProvider.get(), screenFactoryProvider.get(), countryProvider.get());
  }
}
