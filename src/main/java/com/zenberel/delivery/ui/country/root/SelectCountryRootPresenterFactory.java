package com.zenberel.delivery.ui.country.root;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.ui.navigation.CountryScreenFactory;

/**
 * Factory for the root country screen presenter; construction is delegated to
 * SelectCountryRootPresenterProvider.createPresenter.
 */
public final class SelectCountryRootPresenterFactory implements Factory<SelectCountryRootPresenter> {
  private final SelectCountryRootPresenterProvider module;

  private final Provider<SelectCountryRootFragment> fragmentProvider;

  private final Provider<Router> appSettingsProvider;

  private final Provider<CountryScreenFactory> routerProvider;

  private final Provider<CountryProvider> countryRepositoryProvider;

  /**
   * Stores providers only; none is resolved until get().
   */
  public SelectCountryRootPresenterFactory(SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider,
      Provider<Router> appSettingsProvider,
      Provider<CountryScreenFactory> routerProvider,
      Provider<CountryProvider> countryRepositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.routerProvider = routerProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  public static SelectCountryRootPresenterFactory create(
      SelectCountryRootPresenterProvider module,
      Provider<SelectCountryRootFragment> fragmentProvider,
      Provider<Router> appSettingsProvider,
      Provider<CountryScreenFactory> routerProvider,
      Provider<CountryProvider> countryRepositoryProvider) {
    return new SelectCountryRootPresenterFactory(module, fragmentProvider, appSettingsProvider, routerProvider, countryRepositoryProvider);
  }

  /**
   * Argument order must match createPresenter: fragment, settings, router, then country provider.
   * The CountryScreenFactory is the value passed as router.
   */
  public static SelectCountryRootPresenter provideSelectCountryRootPresenter(
      SelectCountryRootPresenterProvider module, SelectCountryRootFragment fragment,
      Router appSettings, CountryScreenFactory router,
      CountryProvider countryProvider) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, appSettings, router, countryProvider));
  }

  /**
   * All four providers are resolved on every call and a new presenter is built each time; nothing
   * is cached here.
   */
  @Override
  public SelectCountryRootPresenter get() {
    return provideSelectCountryRootPresenter(module, fragmentProvider.get(), appSettingsProvider.get(), routerProvider.get(), countryRepositoryProvider.get());
  }
}
