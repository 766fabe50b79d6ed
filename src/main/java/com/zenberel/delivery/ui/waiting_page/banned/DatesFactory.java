/*
 * Dagger factory for the banned-state presenter. It holds the module plus providers for a date
 * formatter, translations and the waiting page manager. get resolves all three in that order and
 * passes them to the module's create method, and a null presenter is rejected.
 */
package com.zenberel.delivery.ui.waiting_page.banned;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.date.DateFormatter;

public final class DatesFactory implements Factory<BannedPresenter> {
    private final BannedPresenterFactory module;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<TranslationResolver> translationResolverProvider;
    private final Provider<WaitingPageManager> waitingPageManagerProvider;

    public DatesFactory(BannedPresenterFactory module, Provider<DateFormatter> dateFormatterProvider, Provider<TranslationResolver> translationResolverProvider, Provider<WaitingPageManager> waitingPageManagerProvider) {
        this.module = module;
        this.dateFormatterProvider = dateFormatterProvider;
        this.translationResolverProvider = translationResolverProvider;
        this.waitingPageManagerProvider = waitingPageManagerProvider;
    }

    @Override
    public BannedPresenter get() {
        // The argument order here must match provideInstance and module.create: formatter, then
        // translations, then manager.
        return provideInstance(module, dateFormatterProvider.get(), translationResolverProvider.get(), waitingPageManagerProvider.get());
    }

    public static BannedPresenter provideInstance(BannedPresenterFactory module, DateFormatter dateFormatter, TranslationResolver translationResolver, WaitingPageManager waitingPageManager) {
        // Nothing is cached, so each get yields whatever module.create returns for these inputs; a
        // null return raises an exception.
        return Preconditions.checkNotNullFromProvides(module.create(dateFormatter, translationResolver, waitingPageManager));
    }

    /**
     * Only stores the providers; none of them is called until get.
     */
    public static DatesFactory create(BannedPresenterFactory module, Provider<DateFormatter> dateFormatterProvider, Provider<TranslationResolver> translationResolverProvider, Provider<WaitingPageManager> waitingPageManagerProvider) {
        return new DatesFactory(module, dateFormatterProvider, translationResolverProvider, waitingPageManagerProvider);
    }
}
