/*
 * Builds a SelfEmployedFlowPresenter for Dagger. get() takes the fragment, the authorization
 * manager and the bottom-panel screen factory from their providers. It hands them, with the held
 * module, to newInstance, which calls the module's createPresenter. The module is stored as an
 * object, not a provider, so every presenter comes from the same module instance.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory;

public final class SelfEmployedFlowPresenterFactory implements Factory<SelfEmployedFlowPresenter> {
  /**
   * Kept as a plain reference because createPresenter is called on this object; it is final and
   * never re-fetched.
   */
  private final SelfEmployedFlowPresenterProvider module;
  private final Provider<SelfEmployedFlowFragment> fragmentProvider;
  private final Provider<AuthorizationManager> authorizationManagerProvider;
  private final Provider<BottomPanelScreenFactory> screenFactoryProvider;

  public SelfEmployedFlowPresenterFactory(
      SelfEmployedFlowPresenterProvider module,
      Provider<SelfEmployedFlowFragment> fragmentProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<BottomPanelScreenFactory> screenFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.screenFactoryProvider = screenFactoryProvider;
  }

  @Override
  public SelfEmployedFlowPresenter get() {
    // Every call asks all three providers again, so the presenter receives whatever instances they
    // return at that moment.
    return newInstance(module, fragmentProvider.get(), authorizationManagerProvider.get(), screenFactoryProvider.get());
  }

  public static SelfEmployedFlowPresenterFactory create(SelfEmployedFlowPresenterProvider module,
      Provider<SelfEmployedFlowFragment> fragmentProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<BottomPanelScreenFactory> screenFactoryProvider) {
    return new SelfEmployedFlowPresenterFactory(module, fragmentProvider, authorizationManagerProvider, screenFactoryProvider);
  }

  public static SelfEmployedFlowPresenter newInstance(SelfEmployedFlowPresenterProvider instance,
      SelfEmployedFlowFragment fragment, AuthorizationManager authorizationManager,
      BottomPanelScreenFactory screenFactory) {
    // Throws a NullPointerException if createPresenter returns null, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, authorizationManager, screenFactory));
  }
}
