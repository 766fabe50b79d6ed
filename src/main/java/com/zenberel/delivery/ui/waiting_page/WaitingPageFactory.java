/*
 * Dagger factory for the waiting page presenter. It keeps the module and two providers. Each get
 * call pulls an authorization manager and a waiting page manager from the providers and hands both
 * to the module, whose result must not be null.
 */
package com.zenberel.delivery.ui.waiting_page;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WaitingPageFactory implements Factory<WaitingPagePresenter> {
    private final WaitingPagePresenterFactory module;
    private final Provider<AuthorizationManager> authManagerProvider;
    private final Provider<WaitingPageManager> waitingPageManagerProvider;

    public WaitingPageFactory(WaitingPagePresenterFactory module, Provider<AuthorizationManager> authManagerProvider, Provider<WaitingPageManager> waitingPageManagerProvider) {
        this.module = module;
        this.authManagerProvider = authManagerProvider;
        this.waitingPageManagerProvider = waitingPageManagerProvider;
    }

    @Override
    public WaitingPagePresenter get() {
        // The providers are resolved on every call, not at construction, so whatever supplies them
        // decides the scoping.
        return provideInstance(module, authManagerProvider.get(), waitingPageManagerProvider.get());
    }

    public static WaitingPagePresenter provideInstance(WaitingPagePresenterFactory module, AuthorizationManager authManager, WaitingPageManager waitingPageManager) {
        // Throws a NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(authManager, waitingPageManager));
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static WaitingPageFactory create(WaitingPagePresenterFactory module, Provider<AuthorizationManager> authManagerProvider, Provider<WaitingPageManager> waitingPageManagerProvider) {
        return new WaitingPageFactory(module, authManagerProvider, waitingPageManagerProvider);
    }
}
