package com.zenberel.delivery.ui.waiting_page.approved;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ApprovedPresenter from the module plus two injected dependencies.
 */
public final class DetailsFactory implements Factory<ApprovedPresenter> {
    private final ApprovedPresenterFactory module;
    private final Provider<WaitingPageManager> userProvider;
    private final Provider<TranslationResolver> profileProvider;

    public DetailsFactory(ApprovedPresenterFactory module, Provider<WaitingPageManager> userProvider, Provider<TranslationResolver> profileProvider) {
        this.module = module;
        this.userProvider = userProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Providers are read on every call, and no presenter is kept, so each call goes back to the
     * module.
     */
    @Override
    public ApprovedPresenter get() {
        return provideInstance(module, userProvider.get(), profileProvider.get());
    }

    /**
     * Static entry point for callers that already hold resolved dependencies.
     */
    public static ApprovedPresenter provideInstance(ApprovedPresenterFactory module, WaitingPageManager user, TranslationResolver profile) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(user, profile));
    }

    public static DetailsFactory create(ApprovedPresenterFactory module, Provider<WaitingPageManager> userProvider, Provider<TranslationResolver> profileProvider) {
        return new DetailsFactory(module, userProvider, profileProvider);
    }
}
