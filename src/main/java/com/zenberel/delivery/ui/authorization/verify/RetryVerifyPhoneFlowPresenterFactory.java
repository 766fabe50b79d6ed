/*
 * Supplies a RetryVerifyPhoneFlowPresenter by taking a fragment and a dialog screen factory from
 * their providers and handing both to the module's buildPresenter. The constructor and create only
 * wire references. The work happens on each get(), which goes through the static
 * proxyBuildPresenter, so code that already holds the two instances can call the module method
 * directly and still get the null check.
 */
package com.zenberel.delivery.ui.authorization.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.ui.navigation.DialogScreenFactory;

/**
 * Forwards the module, fragment and screen factory to buildPresenter; it holds no state besides
 * these three references.
 */
public final class RetryVerifyPhoneFlowPresenterFactory implements Factory<RetryVerifyPhoneFlowPresenter> {
  private final RetryVerifyPhoneFlowPresenterProvider module;

  private final Provider<RetryVerifyPhoneFlowFragment> fragmentProvider;

  private final Provider<DialogScreenFactory> dialogScreenFactoryProvider;

  public RetryVerifyPhoneFlowPresenterFactory(
      RetryVerifyPhoneFlowPresenterProvider module,
      Provider<RetryVerifyPhoneFlowFragment> fragmentProvider,
      Provider<DialogScreenFactory> dialogScreenFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.dialogScreenFactoryProvider = dialogScreenFactoryProvider;
  }

  @Override
  public RetryVerifyPhoneFlowPresenter get() {
    // Java evaluates the arguments left to right, so the fragment is obtained before the dialog
    // screen factory; nothing is cached, so every call runs buildPresenter again.
    return proxyBuildPresenter(module, fragmentProvider.get(), dialogScreenFactoryProvider.get());
  }

  public static RetryVerifyPhoneFlowPresenterFactory create(
      RetryVerifyPhoneFlowPresenterProvider module,
      Provider<RetryVerifyPhoneFlowFragment> fragmentProvider,
      Provider<DialogScreenFactory> dialogScreenFactoryProvider) {
    return new RetryVerifyPhoneFlowPresenterFactory(module, fragmentProvider, dialogScreenFactoryProvider);
  }

  /** Proxies {@link RetryVerifyPhoneFlowPresenterProvider#buildPresenter}, rejecting a null result. */
  public static RetryVerifyPhoneFlowPresenter proxyBuildPresenter(
      RetryVerifyPhoneFlowPresenterProvider instance,
      RetryVerifyPhoneFlowFragment fragment,
      DialogScreenFactory dialogScreenFactory) {
    // checkNotNullFromProvides throws NullPointerException if buildPresenter returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.buildPresenter(fragment, dialogScreenFactory));
  }
}
