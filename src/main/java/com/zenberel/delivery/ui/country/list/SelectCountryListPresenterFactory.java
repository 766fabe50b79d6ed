/*
 * Dagger factory for SelectCountryListPresenter that stores the module and three providers. On
 * each get it resolves the fragment, router and country provider and hands them to the module's
 * createPresenter through the static provideSelectCountryListPresenter. That static method can be
 * called directly when instances are already at hand, and it throws a NullPointerException instead
 * of returning a null presenter.
 */
package com.zenberel.delivery.ui.country.list;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;

public final class SelectCountryListPresenterFactory implements Factory<SelectCountryListPresenter> {
  private final SelectCountryListPresenterProvider module;

  private final Provider<SelectCountryListFragment> fragmentProvider;

  /**
   * Cicerone router handed to the presenter for screen navigation.
   */
  private final Provider<Router> routerProvider;

  private final Provider<CountryProvider> countryProvider;

  public SelectCountryListPresenterFactory(SelectCountryListPresenterProvider module,
      Provider<SelectCountryListFragment> fragmentProvider,
      Provider<Router> routerProvider,
      Provider<CountryProvider> countryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.routerProvider = routerProvider;
    this.countryProvider = countryProvider;
  }

  public static SelectCountryListPresenterFactory create(
      SelectCountryListPresenterProvider module,
      Provider<SelectCountryListFragment> fragmentProvider,
      Provider<Router> routerProvider,
      Provider<CountryProvider> countryProvider) {
    return new SelectCountryListPresenterFactory(module, fragmentProvider, routerProvider, countryProvider);
  }

  /**
   * Arguments are passed by position in createPresenter's order: fragment, then router, then
   * country provider.
   */
  public static SelectCountryListPresenter provideSelectCountryListPresenter(
      SelectCountryListPresenterProvider module, SelectCountryListFragment fragment,
      Router router, CountryProvider countryProvider) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, router, countryProvider));
  }

  @Override
  public SelectCountryListPresenter get() {
    // Every call queries all three providers and runs createPresenter again; any reuse of
    // instances must come from the providers or the module.
    return provideSelectCountryListPresenter(module, fragmentProvider.get(), routerProvider.get(), countryProvider.get());
  }
}
