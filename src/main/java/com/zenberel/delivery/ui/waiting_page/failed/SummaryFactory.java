/*
 * Dagger factory for the failed-state presenter. On each get it resolves a waiting page manager
 * and a translation resolver and hands them to the FailedPresenterFactory's create method, which
 * must not return null.
 */
package com.zenberel.delivery.ui.waiting_page.failed;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SummaryFactory implements Factory<FailedPresenter> {
    private final FailedPresenterFactory factory;
    private final Provider<WaitingPageManager> waitingPageManagerProvider;
    private final Provider<TranslationResolver> translationResolverProvider;

    public SummaryFactory(FailedPresenterFactory factory, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        this.factory = factory;
        this.waitingPageManagerProvider = waitingPageManagerProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    @Override
    public FailedPresenter get() {
        // Dependencies are fetched at call time rather than stored, so each get sees the objects
        // the providers currently supply.
        return provideInstance(factory, waitingPageManagerProvider.get(), translationResolverProvider.get());
    }

    public static FailedPresenter provideInstance(FailedPresenterFactory factory, WaitingPageManager waitingPageManager, TranslationResolver translationResolver) {
        // Dagger's check throws a NullPointerException when create yields null, instead of passing
        // null on to callers.
        return Preconditions.checkNotNullFromProvides(factory.create(waitingPageManager, translationResolver));
    }

    /**
     * Builds the factory without touching the providers.
     */
    public static SummaryFactory create(FailedPresenterFactory factory, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        return new SummaryFactory(factory, waitingPageManagerProvider, translationResolverProvider);
    }
}
