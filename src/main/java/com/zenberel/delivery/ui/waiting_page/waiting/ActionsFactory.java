/*
 * Dagger factory for the waiting-info presenter. get fetches a waiting page manager and a
 * translation resolver from their providers and passes both to the module's createPresenter,
 * refusing a null result. provideInstance lets callers skip the providers.
 */
package com.zenberel.delivery.ui.waiting_page.waiting;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionsFactory implements Factory<WaitingInfoPresenter> {
    private final WaitingInfoPresenterFactory module;
    private final Provider<WaitingPageManager> waitingPageManagerProvider;
    private final Provider<TranslationResolver> translationResolverProvider;

    public ActionsFactory(WaitingInfoPresenterFactory module, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.waitingPageManagerProvider = waitingPageManagerProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    @Override
    public WaitingInfoPresenter get() {
        // Each get makes new provider calls, and this factory holds no presenter.
        return provideInstance(module, waitingPageManagerProvider.get(), translationResolverProvider.get());
    }

    public static WaitingInfoPresenter provideInstance(WaitingInfoPresenterFactory module, WaitingPageManager waitingPageManager, TranslationResolver translationResolver) {
        // A null presenter from the module makes Dagger's check throw.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(waitingPageManager, translationResolver));
    }

    /**
     * Equivalent to the constructor; the providers are only stored here.
     */
    public static ActionsFactory create(WaitingInfoPresenterFactory module, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        return new ActionsFactory(module, waitingPageManagerProvider, translationResolverProvider);
    }
}
