package com.zenberel.delivery.ui.authorization.verify;

import com.zenberel.delivery.model.registration.RegistrationService;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.format.phone.PhoneFormatProvider;
import app.di.locale.TranslationResolver;
import app.data.room.provider.Clock;
import app.appconfig.AppConfigRepository;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Nine inputs are forwarded positionally to buildPresenter; the module instance is used as given,
 * not provided.
 */
public final class VerifyPresenterFactory implements Factory<VerifyPresenter> {
  private final VerifyPresenterProvider module;

  private final Provider<AppConfigRepository> interactorProvider;

  private final Provider<Clock> analyticsProvider;

  private final Provider<VerifyFragment> fragmentProvider;

  private final Provider<RegistrationFormProviderContract> formProvider;

  private final Provider<RegistrationService> registrationProvider;

  private final Provider<TranslationResolver> routerProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<PhoneFormatProvider> helperProvider;

  public VerifyPresenterFactory(
      VerifyPresenterProvider module,
      Provider<AppConfigRepository> interactorProvider,
      Provider<Clock> analyticsProvider,
      Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<RegistrationService> registrationProvider,
      Provider<TranslationResolver> routerProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PhoneFormatProvider> helperProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.registrationProvider = registrationProvider;
    this.routerProvider = routerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public VerifyPresenter get() {
    // All nine providers are called in field order on every get(), and none of the results is
    // cached.
    return proxyBuildPresenter(
        module,
        interactorProvider.get(),
        analyticsProvider.get(),
        fragmentProvider.get(),
        formProvider.get(),
        registrationProvider.get(),
        routerProvider.get(),
        dateFormatterProvider.get(),
        helperProvider.get());
  }

  public static VerifyPresenterFactory create(
      VerifyPresenterProvider module,
      Provider<AppConfigRepository> interactorProvider,
      Provider<Clock> analyticsProvider,
      Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<RegistrationService> registrationProvider,
      Provider<TranslationResolver> routerProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PhoneFormatProvider> helperProvider) {
    // Only stores the providers; none is called until get().
    return new VerifyPresenterFactory(
        module,
        interactorProvider,
        analyticsProvider,
        fragmentProvider,
        formProvider,
        registrationProvider,
        routerProvider,
        dateFormatterProvider,
        helperProvider);
  }

  /** Proxies {@link VerifyPresenterProvider#buildPresenter}, rejecting a null result. */
  public static VerifyPresenter proxyBuildPresenter(
      VerifyPresenterProvider instance,
      AppConfigRepository interactor,
      Clock analytics,
      VerifyFragment fragment,
      RegistrationFormProviderContract form,
      RegistrationService registration,
      TranslationResolver router,
      DateFormatter dateFormatter,
      PhoneFormatProvider helper) {
    // The nine parameter types all differ, so swapping two arguments fails to compile instead of
    // passing the wrong object.
    return Preconditions.checkNotNullFromProvides(instance.buildPresenter(
        interactor,
        analytics,
        fragment,
        form,
        registration,
        router,
        dateFormatter,
        helper));
  }
}
