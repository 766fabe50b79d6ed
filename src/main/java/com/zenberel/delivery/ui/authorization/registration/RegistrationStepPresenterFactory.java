package com.zenberel.delivery.ui.authorization.registration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.appconfig.AppConfigRepository;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

/**
 * Supplies a RegistrationStepPresenter from six inputs. These are the form, its step, the shared
 * form presenter, registration config, app config and translations.
 */
public final class RegistrationStepPresenterFactory implements Factory<RegistrationStepPresenter> {
  private final RegistrationStepPresenterProvider module;

  private final Provider<RegistrationForm> fieldStructureProvider;

  private final Provider<FormStep> stepStructureProvider;

  private final Provider<RegistrationFormPresenter> presenterProvider;

  private final Provider<RegistrationConfig> settingsProvider;

  private final Provider<AppConfigRepository> analyticsProvider;

  private final Provider<TranslationResolver> networkProvider;

  /**
   * Field names do not match the types they hold. For example, analyticsProvider holds an
   * AppConfigRepository and networkProvider holds a TranslationResolver, so go by each field's
   * declared type.
   */
  public RegistrationStepPresenterFactory(RegistrationStepPresenterProvider module,
      Provider<RegistrationForm> fieldStructureProvider,
      Provider<FormStep> stepStructureProvider,
      Provider<RegistrationFormPresenter> presenterProvider,
      Provider<RegistrationConfig> settingsProvider,
      Provider<AppConfigRepository> analyticsProvider,
      Provider<TranslationResolver> networkProvider) {
    this.module = module;
    this.fieldStructureProvider = fieldStructureProvider;
    this.stepStructureProvider = stepStructureProvider;
    this.presenterProvider = presenterProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public RegistrationStepPresenter get() {
    // Arguments are passed by position in createPresenter's order. Swapping two providers of
    // different types will not compile, but any reordering must follow the module method's
    // signature.
    return proxyProvideStepPresenter(module, fieldStructureProvider.get(), stepStructureProvider.get(), presenterProvider.get(), settingsProvider.get(), analyticsProvider.get(), networkProvider.get());
  }

  public static RegistrationStepPresenterFactory create(
      RegistrationStepPresenterProvider module,
      Provider<RegistrationForm> fieldStructureProvider,
      Provider<FormStep> stepStructureProvider,
      Provider<RegistrationFormPresenter> presenterProvider,
      Provider<RegistrationConfig> settingsProvider,
      Provider<AppConfigRepository> analyticsProvider,
      Provider<TranslationResolver> networkProvider) {
    return new RegistrationStepPresenterFactory(module, fieldStructureProvider, stepStructureProvider, presenterProvider, settingsProvider, analyticsProvider, networkProvider);
  }

  /**
   * Proxies {@link RegistrationStepPresenterProvider#createPresenter(RegistrationForm, FormStep, RegistrationFormPresenter, RegistrationConfig, AppConfigRepository, TranslationResolver)}.
   */
  public static RegistrationStepPresenter proxyProvideStepPresenter(
      RegistrationStepPresenterProvider instance,
      RegistrationForm registrationForm,
      FormStep registrationStep,
      RegistrationFormPresenter formPresenter,
      RegistrationConfig settings,
      AppConfigRepository analytics,
      TranslationResolver network) {
    // Each call builds a new presenter, so no state is shared between get() calls from this
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(registrationForm, registrationStep, formPresenter, settings, analytics, network));
  }
}
