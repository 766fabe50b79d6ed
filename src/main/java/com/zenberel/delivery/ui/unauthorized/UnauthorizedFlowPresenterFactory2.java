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

/**
 * Supplies UnauthorizedFlowPresenter with the fragment, courier data, country provider, three
 * screen factories and the resolver.
 */
public final class UnauthorizedFlowPresenterFactory2 implements Factory<UnauthorizedFlowPresenter> {
  @Override
  public UnauthorizedFlowPresenter get() {
    return proxyProvideUnauthorizedFlowPresenter(instance, fragment.get(), data.get(), countryProvider.get(), navigation.get(), navigation2.get(), navigation3.get(), resource.get());
  }

  private final UnauthorizedFlowPresenterFactory instance;

  private final Provider<UnauthorizedFlowFragment> fragment;

  private final Provider<CourierRepository> data;

  private final Provider<CountryProvider> countryProvider;

  /**
   * navigation, navigation2 and navigation3 hold the confirmation, country and dialog screen
   * factories, in that order. The numbers carry no further meaning.
   */
  private final Provider<ConfirmationScreenFactory> navigation;

  private final Provider<CountryScreenFactory> navigation2;

  private final Provider<DialogScreenFactory> navigation3;

  private final Provider<TranslationResolver> resource;

  public UnauthorizedFlowPresenterFactory2(UnauthorizedFlowPresenterFactory instance,
      Provider<UnauthorizedFlowFragment> fragment, Provider<CourierRepository> data,
      Provider<CountryProvider> countryProvider, Provider<ConfirmationScreenFactory> navigation,
      Provider<CountryScreenFactory> navigation2, Provider<DialogScreenFactory> navigation3,
      Provider<TranslationResolver> resource) {
    this.instance = instance;
    this.fragment = fragment;
    this.data = data;
    this.countryProvider = countryProvider;
    this.navigation = navigation;
    this.navigation2 = navigation2;
    this.navigation3 = navigation3;
    this.resource = resource;
  }

  /**
   * p1 to p8 map to the constructor parameters in declaration order.
   */
  public static UnauthorizedFlowPresenterFactory2 create(
      UnauthorizedFlowPresenterFactory p1, Provider<UnauthorizedFlowFragment> p2,
      Provider<CourierRepository> p3, Provider<CountryProvider> p4,
      Provider<ConfirmationScreenFactory> p5, Provider<CountryScreenFactory> p6,
      Provider<DialogScreenFactory> p7, Provider<TranslationResolver> p8) {
    return new UnauthorizedFlowPresenterFactory2(p1, p2, p3, p4, p5, p6, p7, p8);
  }

  /**
   * The three screen factories are passed by position, so keep them in the order createPresenter
   * declares. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static UnauthorizedFlowPresenter proxyProvideUnauthorizedFlowPresenter(
      UnauthorizedFlowPresenterFactory instance, UnauthorizedFlowFragment fragment,
      CourierRepository data, CountryProvider countryProvider,
      ConfirmationScreenFactory navigation,
      CountryScreenFactory navigation2,
      DialogScreenFactory navigation3, TranslationResolver resource) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, data, countryProvider, navigation, navigation2, navigation3, resource));
  }
}
