/*
 * Builds a VerifyPresenter by resolving eight dependencies and passing them to the module's
 * buildPresenter. The dependencies are app config, clock, fragment, registration form,
 * registration service, translations, date formatting and phone formatting. The constructor and
 * create only store the module and the providers. get() resolves every provider on each call, then
 * delegates to proxyBuildPresenter, which makes the module call and the null check. Code that
 * already holds all eight instances can call that proxy directly.
 */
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

public final class VerifyPresenterFactory implements Factory<VerifyPresenter> {
  /**
   * Held directly rather than through a Provider, so the same module instance serves every get()
   * call.
   */
  private final VerifyPresenterProvider module;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<VerifyFragment> fragmentProvider;

  private final Provider<RegistrationFormProviderContract> formProvider;

  private final Provider<RegistrationService> registrationProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<PhoneFormatProvider> phoneFormatProviderProvider;

  /**
   * No argument is checked for null; a null provider surfaces only later, as a
   * NullPointerException when get() calls it.
   */
  public VerifyPresenterFactory(
      VerifyPresenterProvider module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<Clock> clockProvider,
      Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<RegistrationService> registrationProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PhoneFormatProvider> phoneFormatProviderProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.clockProvider = clockProvider;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
    this.registrationProvider = registrationProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.phoneFormatProviderProvider = phoneFormatProviderProvider;
  }

  @Override
  public VerifyPresenter get() {
    // Every provider is queried anew on each call, in parameter order from app config to phone
    // formatting, and the module method runs again; nothing is memoized in this class, and an
    // exception from any provider stops the call before buildPresenter runs.
    return proxyBuildPresenter(
        module,
        appConfigRepositoryProvider.get(),
        clockProvider.get(),
        fragmentProvider.get(),
        formProvider.get(),
        registrationProvider.get(),
        translationResolverProvider.get(),
        dateFormatterProvider.get(),
        phoneFormatProviderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, so a component can obtain the factory
   * without calling new; the argument order must match the constructor's.
   */
  public static VerifyPresenterFactory create(
      VerifyPresenterProvider module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<Clock> clockProvider,
      Provider<VerifyFragment> fragmentProvider,
      Provider<RegistrationFormProviderContract> formProvider,
      Provider<RegistrationService> registrationProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PhoneFormatProvider> phoneFormatProviderProvider) {
    return new VerifyPresenterFactory(
        module,
        appConfigRepositoryProvider,
        clockProvider,
        fragmentProvider,
        formProvider,
        registrationProvider,
        translationResolverProvider,
        dateFormatterProvider,
        phoneFormatProviderProvider);
  }

  /** Proxies {@link VerifyPresenterProvider#buildPresenter}, rejecting a null result. */
  public static VerifyPresenter proxyBuildPresenter(
      VerifyPresenterProvider instance,
      AppConfigRepository appConfigRepository,
      Clock clock,
      VerifyFragment fragment,
      RegistrationFormProviderContract form,
      RegistrationService registration,
      TranslationResolver translationResolver,
      DateFormatter dateFormatter,
      PhoneFormatProvider phoneFormatProvider) {
    // The eight arguments reach buildPresenter in the order received; checkNotNullFromProvides
    // then throws NullPointerException if the module returns null instead of a presenter.
    return Preconditions.checkNotNullFromProvides(instance.buildPresenter(
        appConfigRepository,
        clock,
        fragment,
        form,
        registration,
        translationResolver,
        dateFormatter,
        phoneFormatProvider));
  }
}
