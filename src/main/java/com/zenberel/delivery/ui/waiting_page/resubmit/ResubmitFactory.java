package com.zenberel.delivery.ui.waiting_page.resubmit;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ResubmitRequisitesPresenter from the module plus two injected dependencies.
 */
public final class ResubmitFactory implements Factory<ResubmitRequisitesPresenter> {
    private final ResubmitRequisitesPresenterFactory module;
    private final Provider<WaitingPageManager> user;
    private final Provider<TranslationResolver> profile;

    public ResubmitFactory(ResubmitRequisitesPresenterFactory module, Provider<WaitingPageManager> user, Provider<TranslationResolver> profile) {
        this.module = module;
        this.user = user;
        this.profile = profile;
    }

    /**
     * Both providers are read on every call, and nothing is cached, so each call goes back to the
     * module.
     */
    @Override
    public ResubmitRequisitesPresenter get() {
        return provideInstance(module, user.get(), profile.get());
    }

    /**
     * Static so callers that already hold the dependencies can skip the providers.
     */
    public static ResubmitRequisitesPresenter provideInstance(ResubmitRequisitesPresenterFactory module, WaitingPageManager user, TranslationResolver profile) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(user, profile));
    }

    public static ResubmitFactory create(ResubmitRequisitesPresenterFactory module, Provider<WaitingPageManager> user, Provider<TranslationResolver> profile) {
        return new ResubmitFactory(module, user, profile);
    }
}
