/*
 * Builds NumberPresenter instances through the module's createPresenter, which receives the number
 * fragment, a phone format provider, the registration form provider, the registration service and
 * a translation resolver. create stores the module and five providers. get reads each provider in
 * that order and passes the values to provideInstance, whose result must not be null.
 */
package com.zenberel.delivery.ui.authorization.number;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.format.phone.PhoneFormatProvider;
import app.di.locale.TranslationResolver;

import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.registration.RegistrationService;

public final class NumberPresenter_Factory implements Factory<NumberPresenter> {
    /**
     * Held directly and shared by every get call; only the other five dependencies come through
     * Providers.
     */
    private final NumberPresenterProvider module;
    private final Provider<NumberFragment> fragmentProvider;
    private final Provider<PhoneFormatProvider> phoneFormatProviderProvider;
    private final Provider<RegistrationFormProviderContract> formProvider;
    private final Provider<RegistrationService> registrationProvider;
    private final Provider<TranslationResolver> translationResolverProvider;

    public NumberPresenter_Factory(
        NumberPresenterProvider module,
        Provider<NumberFragment> fragmentProvider,
        Provider<PhoneFormatProvider> phoneFormatProviderProvider,
        Provider<RegistrationFormProviderContract> formProvider,
        Provider<RegistrationService> registrationProvider,
        Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.phoneFormatProviderProvider = phoneFormatProviderProvider;
        this.formProvider = formProvider;
        this.registrationProvider = registrationProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    /**
     * Every provider and createPresenter are called again on each get. Whether presenters are
     * shared therefore depends on the module and the providers' scopes, not on this class.
     */
    @Override
    public NumberPresenter get() {
        return provideInstance(
            module,
            fragmentProvider.get(),
            phoneFormatProviderProvider.get(),
            formProvider.get(),
            registrationProvider.get(),
            translationResolverProvider.get());
    }

    /**
     * Static entry point that does exactly what the constructor does.
     */
    public static NumberPresenter_Factory create(
        NumberPresenterProvider module,
        Provider<NumberFragment> fragmentProvider,
        Provider<PhoneFormatProvider> phoneFormatProviderProvider,
        Provider<RegistrationFormProviderContract> formProvider,
        Provider<RegistrationService> registrationProvider,
        Provider<TranslationResolver> translationResolverProvider) {
        return new NumberPresenter_Factory(
            module, fragmentProvider, phoneFormatProviderProvider, formProvider, registrationProvider, translationResolverProvider);
    }

    /**
     * Usable without providers by callers that already hold the five dependencies; a null from
     * createPresenter surfaces here as NullPointerException.
     */
    public static NumberPresenter provideInstance(
        NumberPresenterProvider module,
        NumberFragment fragment,
        PhoneFormatProvider phoneFormatProvider,
        RegistrationFormProviderContract form,
        RegistrationService registration,
        TranslationResolver translationResolver) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(
            fragment,
            phoneFormatProvider,
            form,
            registration,
            translationResolver));
    }
}
