/*
 * Builds an AuthorizationFlowPresenter through the module's createPresenter, given a fragment, a
 * registration form provider and a dialog screen factory. create wraps the module and three
 * providers in a factory. Each get call pulls a value from every provider and hands them to
 * provideInstance, which rejects a null result.
 */
package com.zenberel.delivery.ui.authorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;

import ru.mibetec.base.ui.navigation.DialogScreenFactory;

public final class AuthorizationFlowPresenter_Factory implements Factory<AuthorizationFlowPresenter> {
    /**
     * Module instance whose createPresenter does the actual construction; it is held directly
     * rather than through a Provider.
     */
    private final AuthorizationFlowPresenterFactory module;

    private final Provider<AuthorizationFlowFragment> fragmentProvider;

    private final Provider<RegistrationFormProviderContract> formProvider;

    private final Provider<DialogScreenFactory> dialogScreenFactoryProvider;

    public AuthorizationFlowPresenter_Factory(
        AuthorizationFlowPresenterFactory module,
        Provider<AuthorizationFlowFragment> fragmentProvider,
        Provider<RegistrationFormProviderContract> formProvider,
        Provider<DialogScreenFactory> dialogScreenFactoryProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.formProvider = formProvider;
        this.dialogScreenFactoryProvider = dialogScreenFactoryProvider;
    }

    /**
     * Providers are read on every call, not in the constructor, so each get sees whatever the
     * providers return at that moment and builds a presenter through the module.
     */
    @Override
    public AuthorizationFlowPresenter get() {
        return provideInstance(module, fragmentProvider.get(), formProvider.get(), dialogScreenFactoryProvider.get());
    }

    /**
     * Static path for callers that already hold the dependencies. The module's result goes through
     * Preconditions.checkNotNullFromProvides before being returned.
     */
    public static AuthorizationFlowPresenter provideInstance(
        AuthorizationFlowPresenterFactory module,
        AuthorizationFlowFragment fragment,
        RegistrationFormProviderContract form,
        DialogScreenFactory dialogScreenFactory) {
        // checkNotNullFromProvides throws NullPointerException if createPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, form, dialogScreenFactory));
    }

    /**
     * Static entry point that does exactly what the constructor does.
     */
    public static AuthorizationFlowPresenter_Factory create(
        AuthorizationFlowPresenterFactory module,
        Provider<AuthorizationFlowFragment> fragmentProvider,
        Provider<RegistrationFormProviderContract> formProvider,
        Provider<DialogScreenFactory> dialogScreenFactoryProvider) {
        return new AuthorizationFlowPresenter_Factory(module, fragmentProvider, formProvider, dialogScreenFactoryProvider);
    }
}
