/*
 * Builds a RegistrationStepPresenter by resolving the form structure, the current step, the
 * form-level presenter, the registration config, the app config repository and the translation
 * resolver from their providers, then handing them to the module's createPresenter. Dependencies
 * are resolved only inside get, once per call and left to right in parameter order, so a provider
 * that throws stops the remaining ones from being asked. proxyProvideStepPresenter is the static
 * path that takes ready values instead of providers and turns a null module result into a
 * NullPointerException.
 */
package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

public final class RegistrationStepPresenterFactory implements Factory<RegistrationStepPresenter> {
  private final RegistrationStepPresenterProvider module;

  /**
   * Source of the whole RegistrationForm; the step presenter receives it alongside the single
   * FormStep from stepStructureProvider.
   */
  private final Provider<RegistrationForm> fieldStructureProvider;

  private final Provider<FormStep> stepStructureProvider;

  /**
   * Supplies the form-level presenter that createPresenter receives as its formPresenter argument.
   */
  private final Provider<RegistrationFormPresenter> presenterProvider;

  private final Provider<RegistrationConfig> registrationConfigProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  public RegistrationStepPresenterFactory(RegistrationStepPresenterProvider module,
      Provider<RegistrationForm> fieldStructureProvider,
      Provider<FormStep> stepStructureProvider,
      Provider<RegistrationFormPresenter> presenterProvider,
      Provider<RegistrationConfig> registrationConfigProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    this.module = module;
    this.fieldStructureProvider = fieldStructureProvider;
    this.stepStructureProvider = stepStructureProvider;
    this.presenterProvider = presenterProvider;
    this.registrationConfigProvider = registrationConfigProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.translationResolverProvider = translationResolverProvider;
  }

  @Override
  public RegistrationStepPresenter get() {
    return proxyProvideStepPresenter(module, fieldStructureProvider.get(), stepStructureProvider.get(), presenterProvider.get(), registrationConfigProvider.get(), appConfigRepositoryProvider.get(), translationResolverProvider.get());
  }

  public static RegistrationStepPresenterFactory create(
      RegistrationStepPresenterProvider module,
      Provider<RegistrationForm> fieldStructureProvider,
      Provider<FormStep> stepStructureProvider,
      Provider<RegistrationFormPresenter> presenterProvider,
      Provider<RegistrationConfig> registrationConfigProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<TranslationResolver> translationResolverProvider) {
    // Only stores the arguments; none of the providers is called until get runs.
    return new RegistrationStepPresenterFactory(module, fieldStructureProvider, stepStructureProvider, presenterProvider, registrationConfigProvider, appConfigRepositoryProvider, translationResolverProvider);
  }

  /**
   * Proxies {@link RegistrationStepPresenterProvider#createPresenter(RegistrationForm, FormStep, RegistrationFormPresenter, RegistrationConfig, AppConfigRepository, TranslationResolver)}.
   */
  public static RegistrationStepPresenter proxyProvideStepPresenter(
      RegistrationStepPresenterProvider instance,
      RegistrationForm registrationForm,
      FormStep registrationStep,
      RegistrationFormPresenter formPresenter,
      RegistrationConfig registrationConfig,
      AppConfigRepository appConfigRepository,
      TranslationResolver translationResolver) {
    // createPresenter takes the form before the step; the two have distinct types, so swapping
    // them would not compile.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(registrationForm, registrationStep, formPresenter, registrationConfig, appConfigRepository, translationResolver));
  }
}
