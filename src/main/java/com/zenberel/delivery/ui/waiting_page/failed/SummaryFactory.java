package com.zenberel.delivery.ui.waiting_page.failed;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FailedPresenter from the given factory plus two injected dependencies.
 */
public final class SummaryFactory implements Factory<FailedPresenter> {
    private final FailedPresenterFactory factory;
    private final Provider<WaitingPageManager> userProvider;
    private final Provider<TranslationResolver> profileProvider;

    public SummaryFactory(FailedPresenterFactory factory, Provider<WaitingPageManager> userProvider, Provider<TranslationResolver> profileProvider) {
        this.factory = factory;
        this.userProvider = userProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Providers are read again on every call, and no presenter is kept, so each call goes back to
     * the factory.
     */
    @Override
    public FailedPresenter get() {
        return provideInstance(factory, userProvider.get(), profileProvider.get());
    }

    /**
     * Static so callers that already hold the dependencies can skip the providers.
     */
    public static FailedPresenter provideInstance(FailedPresenterFactory factory, WaitingPageManager user, TranslationResolver profile) {
        return Preconditions.checkNotNullFromProvides(factory.create(user, profile));
    }

    public static SummaryFactory create(FailedPresenterFactory factory, Provider<WaitingPageManager> userProvider, Provider<TranslationResolver> profileProvider) {
        return new SummaryFactory(factory, userProvider, profileProvider);
    }
}
