/*
 * Builds SimpleSelectAddressFlowPresenter instances for dependency injection. It takes the flow
 * fragment and the screen-factory contract from their providers and passes them, with a directly
 * held SimpleSelectAddressPresenterFactory, to createPresenter. The static create and
 * providePresenter methods let callers build the factory, or a presenter, without going through
 * get.
 */
package ru.mibetec.ui.address_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract;

public final class SimpleSelectAddressFlowPresenterFactory implements Factory<SimpleSelectAddressFlowPresenter> {
  /**
   * Held directly rather than through a Provider, so the same presenter factory serves every get
   * call.
   */
  private final SimpleSelectAddressPresenterFactory factory;

  private final Provider<SimpleSelectAddressFlowFragment> fragmentProvider;

  private final Provider<SelectAddressScreenFactoryContract> contractProvider;

  public SimpleSelectAddressFlowPresenterFactory(SimpleSelectAddressPresenterFactory factory,
      Provider<SimpleSelectAddressFlowFragment> fragmentProvider,
      Provider<SelectAddressScreenFactoryContract> contractProvider) {
    this.factory = factory;
    this.fragmentProvider = fragmentProvider;
    this.contractProvider = contractProvider;
  }

  public static SimpleSelectAddressFlowPresenterFactory create(
      SimpleSelectAddressPresenterFactory factory,
      Provider<SimpleSelectAddressFlowFragment> fragmentProvider,
      Provider<SelectAddressScreenFactoryContract> contractProvider) {
    return new SimpleSelectAddressFlowPresenterFactory(factory, fragmentProvider, contractProvider);
  }

  public static SimpleSelectAddressFlowPresenter providePresenter(
      SimpleSelectAddressPresenterFactory factory, SimpleSelectAddressFlowFragment fragment,
      SelectAddressScreenFactoryContract contract) {
    // If createPresenter returns null, Dagger's checkNotNullFromProvides throws a
    // NullPointerException instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, contract));
  }

  @Override
  public SimpleSelectAddressFlowPresenter get() {
    // Both providers are queried on every call, so each get runs createPresenter again with
    // whatever the providers return at that moment.
    return providePresenter(factory, fragmentProvider.get(), contractProvider.get());
  }
}
