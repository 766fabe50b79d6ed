/*
 * Dagger factory for the resubmit requisites presenter. get resolves the waiting page manager and
 * translation resolver providers and passes them to the module's createPresenter. The static
 * provideInstance does the same for callers that already hold both objects, and a null presenter
 * raises an exception.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResubmitFactory implements Factory<ResubmitRequisitesPresenter> {
    private final ResubmitRequisitesPresenterFactory module;
    private final Provider<WaitingPageManager> waitingPageManagerProvider;
    private final Provider<TranslationResolver> translationResolverProvider;

    public ResubmitFactory(ResubmitRequisitesPresenterFactory module, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.waitingPageManagerProvider = waitingPageManagerProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    @Override
    public ResubmitRequisitesPresenter get() {
        // Both providers are queried on every call, and this class keeps no presenter between
        // calls.
        return provideInstance(module, waitingPageManagerProvider.get(), translationResolverProvider.get());
    }

    public static ResubmitRequisitesPresenter provideInstance(ResubmitRequisitesPresenterFactory module, WaitingPageManager waitingPageManager, TranslationResolver translationResolver) {
        // A null from createPresenter is turned into an exception here rather than returned.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(waitingPageManager, translationResolver));
    }

    /**
     * Static wrapper around the constructor; the providers stay unresolved until get.
     */
    public static ResubmitFactory create(ResubmitRequisitesPresenterFactory module, Provider<WaitingPageManager> waitingPageManagerProvider, Provider<TranslationResolver> translationResolverProvider) {
        return new ResubmitFactory(module, waitingPageManagerProvider, translationResolverProvider);
    }
}
