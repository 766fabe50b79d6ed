/*
 * Dagger factory that builds SelfEmployedRegistrationFlowPresenter from a module supplied at
 * construction, which it holds directly. get() collects the fragment, self-employed repository,
 * authorization manager and bottom-panel screen factory and hands them to newInstance. newInstance
 * delegates to the module's createPresenter and rejects a null result. Callers of get() therefore
 * either receive a presenter or see an exception.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory;

public final class SelfEmployedRegistrationFlowPresenterFactory implements Factory<SelfEmployedRegistrationFlowPresenter> {
  /**
   * The object whose createPresenter builds each presenter. It is not wrapped in a Provider, so
   * the same module is reused on every call.
   */
  private final SelfEmployedRegistrationFlowPresenterProvider module;
  private final Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider;
  private final Provider<SelfEmployedRepository> selfEmployedManagerProvider;
  private final Provider<AuthorizationManager> authorizationManagerProvider;
  private final Provider<BottomPanelScreenFactory> screenFactoryProvider;

  public SelfEmployedRegistrationFlowPresenterFactory(
      SelfEmployedRegistrationFlowPresenterProvider module,
      Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider,
      Provider<SelfEmployedRepository> selfEmployedManagerProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<BottomPanelScreenFactory> screenFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.selfEmployedManagerProvider = selfEmployedManagerProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.screenFactoryProvider = screenFactoryProvider;
  }

  @Override
  public SelfEmployedRegistrationFlowPresenter get() {
    // Each get() queries every provider again and builds a new presenter. Argument order is
    // fragment, repository, authorization manager, screen factory.
    return newInstance(module, fragmentProvider.get(), selfEmployedManagerProvider.get(), authorizationManagerProvider.get(), screenFactoryProvider.get());
  }

  public static SelfEmployedRegistrationFlowPresenterFactory create(
      SelfEmployedRegistrationFlowPresenterProvider module,
      Provider<SelfEmployedRegistrationFlowFragment> fragmentProvider,
      Provider<SelfEmployedRepository> selfEmployedManagerProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<BottomPanelScreenFactory> screenFactoryProvider) {
    // Only wraps the constructor; no provider is queried until get() is called.
    return new SelfEmployedRegistrationFlowPresenterFactory(module, fragmentProvider, selfEmployedManagerProvider, authorizationManagerProvider, screenFactoryProvider);
  }

  /**
   * Usable without the factory when all four dependencies are already resolved; the parameter
   * order mirrors createPresenter.
   */
  public static SelfEmployedRegistrationFlowPresenter newInstance(
      SelfEmployedRegistrationFlowPresenterProvider instance,
      SelfEmployedRegistrationFlowFragment fragment, SelfEmployedRepository selfEmployedManager,
      AuthorizationManager authorizationManager, BottomPanelScreenFactory screenFactory) {
    // checkNotNullFromProvides throws a NullPointerException when createPresenter returns null. A
    // module that fails to build a presenter surfaces here rather than later, when the presenter
    // is used.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, selfEmployedManager, authorizationManager, screenFactory));
  }
}
