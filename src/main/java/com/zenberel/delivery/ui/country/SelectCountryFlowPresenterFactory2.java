/*
 * Dagger factory for SelectCountryFlowPresenter that hands construction to the createPresenter
 * method of a SelectCountryFlowPresenterFactory instance. get resolves the fragment and then the
 * screen factory from their providers. It then calls the static provideSelectCountryFlowPresenter,
 * which rejects a null presenter and can also be used directly with ready instances.
 */
package com.zenberel.delivery.ui.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.ui.navigation.CountryScreenFactory;

public final class SelectCountryFlowPresenterFactory2 implements Factory<SelectCountryFlowPresenter> {
  private final SelectCountryFlowPresenterFactory module;

  /**
   * Resolved on every get, so each presenter is tied to whichever fragment instance this provider
   * returns at that time.
   */
  private final Provider<SelectCountryFlowFragment> fragmentProvider;

  private final Provider<CountryScreenFactory> screenFactoryProvider;

  public SelectCountryFlowPresenterFactory2(SelectCountryFlowPresenterFactory module,
      Provider<SelectCountryFlowFragment> fragmentProvider,
      Provider<CountryScreenFactory> screenFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.screenFactoryProvider = screenFactoryProvider;
  }

  public static SelectCountryFlowPresenterFactory2 create(
      SelectCountryFlowPresenterFactory module,
      Provider<SelectCountryFlowFragment> fragmentProvider,
      Provider<CountryScreenFactory> screenFactoryProvider) {
    return new SelectCountryFlowPresenterFactory2(module, fragmentProvider, screenFactoryProvider);
  }

  public static SelectCountryFlowPresenter provideSelectCountryFlowPresenter(
      SelectCountryFlowPresenterFactory module, SelectCountryFlowFragment fragment,
      CountryScreenFactory screenFactory) {
    // Throws a NullPointerException if createPresenter returns null, so a presenter is always
    // non-null on return.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, screenFactory));
  }

  @Override
  public SelectCountryFlowPresenter get() {
    return provideSelectCountryFlowPresenter(module, fragmentProvider.get(), screenFactoryProvider.get());
  }
}
