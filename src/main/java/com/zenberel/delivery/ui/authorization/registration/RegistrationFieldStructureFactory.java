/*
 * Supplies a RegistrationForm by taking a RegistrationFormPresenter from its provider and handing
 * it to the module's provideRegistrationForm method. The presenter provider is queried again on
 * every get call, so that provider's own scoping decides whether the same presenter is reused each
 * time. If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
 * than letting null be injected. The static create and proxyProvideFieldStructure methods offer
 * the same construction and delegation without needing an existing factory instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

public final class RegistrationFieldStructureFactory implements Factory<RegistrationForm> {
  private final RegistrationStepPresenterProvider module;

  private final Provider<RegistrationFormPresenter> presenterProvider;

  public RegistrationFieldStructureFactory(RegistrationStepPresenterProvider module,
      Provider<RegistrationFormPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public RegistrationForm get() {
    return proxyProvideFieldStructure(module, presenterProvider.get());
  }

  public static RegistrationFieldStructureFactory create(RegistrationStepPresenterProvider module,
      Provider<RegistrationFormPresenter> presenterProvider) {
    return new RegistrationFieldStructureFactory(module, presenterProvider);
  }

  /**
   * Proxies {@link RegistrationStepPresenterProvider#provideRegistrationForm(RegistrationFormPresenter)}.
   */
  public static RegistrationForm proxyProvideFieldStructure(
      RegistrationStepPresenterProvider instance, RegistrationFormPresenter registrationFormPresenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationForm(registrationFormPresenter));
  }
}
