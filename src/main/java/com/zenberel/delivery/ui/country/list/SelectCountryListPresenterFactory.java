package com.zenberel.delivery.ui.country.list;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;

/**
 * Factory for the country list presenter; construction is delegated to
 * SelectCountryListPresenterProvider.createPresenter.
 */
public final class SelectCountryListPresenterFactory implements Factory<SelectCountryListPresenter> {
  private final SelectCountryListPresenterProvider module;

  private final Provider<SelectCountryListFragment> fragmentProvider;

  private final Provider<Router> appSettingsProvider;

  private final Provider<CountryProvider> countryRepositoryProvider;

  /**
   * Stores providers without resolving them.
   */
  public SelectCountryListPresenterFactory(SelectCountryListPresenterProvider module,
      Provider<SelectCountryListFragment> fragmentProvider,
      Provider<Router> appSettingsProvider,
      Provider<CountryProvider> countryRepositoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  public static SelectCountryListPresenterFactory create(
      SelectCountryListPresenterProvider module,
      Provider<SelectCountryListFragment> fragmentProvider,
      Provider<Router> appSettingsProvider,
      Provider<CountryProvider> countryRepositoryProvider) {
    return new SelectCountryListPresenterFactory(module, fragmentProvider, appSettingsProvider, countryRepositoryProvider);
  }

  /**
   * Arguments are passed by position in createPresenter's order: fragment, then settings, then
   * country provider.
   */
  public static SelectCountryListPresenter provideSelectCountryListPresenter(
      SelectCountryListPresenterProvider module, SelectCountryListFragment fragment,
      Router appSettings, CountryProvider countryProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, appSettings, countryProvider));
  }

  /**
   * Resolves all three providers on every call and builds a new presenter each time; nothing is
   * cached here.
   */
  @Override
  public SelectCountryListPresenter get() {
    return provideSelectCountryListPresenter(module, fragmentProvider.get(), appSettingsProvider.get(), countryRepositoryProvider.get());
  }
}
