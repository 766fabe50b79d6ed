/*
 * Resolves the FormStep for a RegistrationStepFragment by handing the fragment and the complete
 * RegistrationForm to the module's provideRegistrationStep. The step therefore depends on both
 * inputs, so the form provider must be able to produce the form whenever this factory is queried.
 * The static create and proxyProvideStepStructure methods allow the same construction and
 * delegation without an existing factory instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

public final class RegistrationStructureFactory implements Factory<FormStep> {
  /**
   * Module whose provideRegistrationStep does the actual work; this factory only feeds it its
   * arguments.
   */
  private final RegistrationStepPresenterProvider module;

  private final Provider<RegistrationStepFragment> fragmentProvider;

  private final Provider<RegistrationForm> structureProvider;

  public RegistrationStructureFactory(RegistrationStepPresenterProvider module,
      Provider<RegistrationStepFragment> fragmentProvider,
      Provider<RegistrationForm> structureProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.structureProvider = structureProvider;
  }

  @Override
  public FormStep get() {
    // Nothing is cached here, so repeated calls ask both providers again and call
    // provideRegistrationStep again.
    return proxyProvideStepStructure(module, fragmentProvider.get(), structureProvider.get());
  }

  public static RegistrationStructureFactory create(RegistrationStepPresenterProvider module,
      Provider<RegistrationStepFragment> fragmentProvider,
      Provider<RegistrationForm> structureProvider) {
    return new RegistrationStructureFactory(module, fragmentProvider, structureProvider);
  }

  /**
   * Proxies {@link RegistrationStepPresenterProvider#provideRegistrationStep(RegistrationStepFragment, RegistrationForm)}.
   */
  public static FormStep proxyProvideStepStructure(RegistrationStepPresenterProvider instance,
      RegistrationStepFragment registrationStepFragment,
      RegistrationForm registrationForm) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned. The call order is
    // fixed: fragment first, then form, matching provideRegistrationStep's parameters.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationStep(registrationStepFragment, registrationForm));
  }
}
