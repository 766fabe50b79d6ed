/*
 * Assembles an UnauthorizedFlowPresenter by handing
 * UnauthorizedFlowPresenterFactory.createPresenter the flow fragment, a courier repository, a
 * country provider, three navigation screen factories and a translation resolver. create wraps the
 * constructor. get() resolves all seven providers on each call, in createPresenter's order, and
 * goes through the static proxy, which throws a NullPointerException if the presenter comes back
 * null. Apart from the factory instance and the providers fixed at construction, the class keeps
 * no state.
 */
package com.zenberel.delivery.ui.unauthorized;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.courier.CourierRepository;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.ui.navigation.ConfirmationScreenFactory;
import ru.mibetec.base.ui.navigation.CountryScreenFactory;
import ru.mibetec.base.ui.navigation.DialogScreenFactory;

public final class UnauthorizedFlowPresenterFactory2 implements Factory<UnauthorizedFlowPresenter> {
  @Override
  public UnauthorizedFlowPresenter get() {
    // Each call re-reads every provider, so each presenter gets the values those providers return
    // at that moment.
    return proxyProvideUnauthorizedFlowPresenter(instance, fragment.get(), data.get(), countryProvider.get(), restoreSessionScreenFactory.get(), selectCountryScreenFactory.get(), authorizationScreenFactory.get(), resource.get());
  }

  /**
   * Held directly, so one UnauthorizedFlowPresenterFactory builds every presenter.
   */
  private final UnauthorizedFlowPresenterFactory instance;

  private final Provider<UnauthorizedFlowFragment> fragment;

  private final Provider<CourierRepository> data;

  private final Provider<CountryProvider> countryProvider;

  /**
   * Field names do not follow the type names: restoreSessionScreenFactory is a
   * ConfirmationScreenFactory, selectCountryScreenFactory a CountryScreenFactory, and
   * authorizationScreenFactory a DialogScreenFactory.
   */
  private final Provider<ConfirmationScreenFactory> restoreSessionScreenFactory;

  private final Provider<CountryScreenFactory> selectCountryScreenFactory;

  private final Provider<DialogScreenFactory> authorizationScreenFactory;

  private final Provider<TranslationResolver> resource;

  /**
   * The three screen factory types are distinct, so a misplaced one is caught by the compiler.
   */
  public UnauthorizedFlowPresenterFactory2(UnauthorizedFlowPresenterFactory instance,
      Provider<UnauthorizedFlowFragment> fragment, Provider<CourierRepository> data,
      Provider<CountryProvider> countryProvider,
      Provider<ConfirmationScreenFactory> restoreSessionScreenFactory,
      Provider<CountryScreenFactory> selectCountryScreenFactory,
      Provider<DialogScreenFactory> authorizationScreenFactory,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.fragment = fragment;
    this.data = data;
    this.countryProvider = countryProvider;
    this.restoreSessionScreenFactory = restoreSessionScreenFactory;
    this.selectCountryScreenFactory = selectCountryScreenFactory;
    this.authorizationScreenFactory = authorizationScreenFactory;
    this.resource = resource;
  }

  public static UnauthorizedFlowPresenterFactory2 create(
      UnauthorizedFlowPresenterFactory p1, Provider<UnauthorizedFlowFragment> p2,
      Provider<CourierRepository> p3, Provider<CountryProvider> p4,
      Provider<ConfirmationScreenFactory> p5, Provider<CountryScreenFactory> p6,
      Provider<DialogScreenFactory> p7, Provider<TranslationResolver> p8) {
    // p2 to p8 follow the constructor's order: fragment, repository, country provider, then the
    // confirmation, country and dialog screen factories, then the resolver.
    return new UnauthorizedFlowPresenterFactory2(p1, p2, p3, p4, p5, p6, p7, p8);
  }

  /**
   * The three screen factories are passed by position, so keep them in the order createPresenter
   * declares. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static UnauthorizedFlowPresenter proxyProvideUnauthorizedFlowPresenter(
      UnauthorizedFlowPresenterFactory instance, UnauthorizedFlowFragment fragment,
      CourierRepository data, CountryProvider countryProvider,
      ConfirmationScreenFactory restoreSessionScreenFactory,
      CountryScreenFactory selectCountryScreenFactory,
      DialogScreenFactory authorizationScreenFactory, TranslationResolver resource) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, data, countryProvider, restoreSessionScreenFactory, selectCountryScreenFactory, authorizationScreenFactory, resource));
  }
}
