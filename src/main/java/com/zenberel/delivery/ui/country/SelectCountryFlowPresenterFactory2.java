package com.zenberel.delivery.ui.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.ui.navigation.CountryScreenFactory;

/**
 * Factory that builds the flow presenter through the SelectCountryFlowPresenterFactory held in the
 * field named module.
 */
public final class SelectCountryFlowPresenterFactory2 implements Factory<SelectCountryFlowPresenter> {
  private final SelectCountryFlowPresenterFactory module;

  private final Provider<SelectCountryFlowFragment> fragmentProvider;

  private final Provider<CountryScreenFactory> routerProvider;

  public SelectCountryFlowPresenterFactory2(SelectCountryFlowPresenterFactory module,
      Provider<SelectCountryFlowFragment> fragmentProvider,
      Provider<CountryScreenFactory> routerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.routerProvider = routerProvider;
  }

  public static SelectCountryFlowPresenterFactory2 create(
      SelectCountryFlowPresenterFactory module,
      Provider<SelectCountryFlowFragment> fragmentProvider,
      Provider<CountryScreenFactory> routerProvider) {
    return new SelectCountryFlowPresenterFactory2(module, fragmentProvider, routerProvider);
  }

  public static SelectCountryFlowPresenter provideSelectCountryFlowPresenter(
      SelectCountryFlowPresenterFactory module, SelectCountryFlowFragment fragment,
      CountryScreenFactory router) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, router));
  }

  /**
   * The fragment is read from its provider on each call, so each presenter is built for whatever
   * fragment that provider yields at that moment.
   */
  @Override
  public SelectCountryFlowPresenter get() {
    return provideSelectCountryFlowPresenter(module, fragmentProvider.get(), routerProvider.get());
  }
}
