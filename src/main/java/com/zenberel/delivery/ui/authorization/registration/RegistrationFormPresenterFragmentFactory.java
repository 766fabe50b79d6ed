/*
 * Supplies a RegistrationFormPresenter from a RegistrationStepFragment: get obtains the fragment
 * from its provider and passes it to the module's provideFormPresenter. The fragment provider is
 * consulted on every get, so each call can hand the module a different fragment if that provider
 * is unscoped. A null presenter from the module fails with a NullPointerException via
 * checkNotNullFromProvides instead of being injected.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationFormPresenterFragmentFactory implements Factory<RegistrationFormPresenter> {
  private final RegistrationStepPresenterProvider module;

  private final Provider<RegistrationStepFragment> fragmentProvider;

  public RegistrationFormPresenterFragmentFactory(RegistrationStepPresenterProvider module,
      Provider<RegistrationStepFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RegistrationFormPresenter get() {
    return proxyProvideFormPresenter(module, fragmentProvider.get());
  }

  public static RegistrationFormPresenterFragmentFactory create(
      RegistrationStepPresenterProvider module,
      Provider<RegistrationStepFragment> fragmentProvider) {
    return new RegistrationFormPresenterFragmentFactory(module, fragmentProvider);
  }

  /**
   * Proxies {@link RegistrationStepPresenterProvider#provideFormPresenter(RegistrationStepFragment)}.
   */
  public static RegistrationFormPresenter proxyProvideFormPresenter(
      RegistrationStepPresenterProvider instance,
      RegistrationStepFragment registrationStepFragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideFormPresenter(registrationStepFragment));
  }
}
