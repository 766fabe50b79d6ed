package com.zenberel.delivery.ui.waiting_page.waiting;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds WaitingInfoPresenter from the module plus two injected dependencies.
 */
public final class ActionsFactory implements Factory<WaitingInfoPresenter> {
    private final WaitingInfoPresenterFactory module;
    private final Provider<WaitingPageManager> userProvider;
    private final Provider<TranslationResolver> profileProvider;

    public ActionsFactory(WaitingInfoPresenterFactory module, Provider<WaitingPageManager> userProvider, Provider<TranslationResolver> profileProvider) {
        this.module = module;
        this.userProvider = userProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Providers are read on every call, and no presenter is kept, so each call asks the module
     * again.
     */
    @Override
    public WaitingInfoPresenter get() {
        return provideInstance(module, userProvider.get(), profileProvider.get());
    }

    /**
     * Static entry point for callers that already hold resolved dependencies.
     */
    public static WaitingInfoPresenter provideInstance(WaitingInfoPresenterFactory module, WaitingPageManager user, TranslationResolver profile) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(user, profile));
    }

    public static ActionsFactory create(WaitingInfoPresenterFactory module, Provider<WaitingPageManager> userProvider, Provider<TranslationResolver> profileProvider) {
        return new ActionsFactory(module, userProvider, profileProvider);
    }
}
