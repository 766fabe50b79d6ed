/*
 * Dagger factory for the approved-state presenter. get pulls a waiting page manager and a
 * translation resolver from their providers and passes them to the module's createPresenter,
 * rejecting a null result.
 */
package com.zenberel.delivery.ui.waiting_page.approved;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsFactory implements Factory<ApprovedPresenter> {
    private final ApprovedPresenterFactory module;
    private final Provider<WaitingPageManager> waitingPageManagerProvider;
    private final Provider<TranslationResolver> translationResolverProvider;

    public DetailsFactory(ApprovedPresenterFactory module, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.waitingPageManagerProvider = waitingPageManagerProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    @Override
    public ApprovedPresenter get() {
        // Every get call invokes createPresenter again with newly provided dependencies; nothing
        // is cached here.
        return provideInstance(module, waitingPageManagerProvider.get(), translationResolverProvider.get());
    }

    public static ApprovedPresenter provideInstance(ApprovedPresenterFactory module, WaitingPageManager waitingPageManager, TranslationResolver translationResolver) {
        // This static form lets callers who already hold the dependencies skip the providers; a
        // null presenter throws.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(waitingPageManager, translationResolver));
    }

    /**
     * Wraps the constructor and stores the providers without calling them.
     */
    public static DetailsFactory create(ApprovedPresenterFactory module, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        return new DetailsFactory(module, waitingPageManagerProvider, translationResolverProvider);
    }
}
