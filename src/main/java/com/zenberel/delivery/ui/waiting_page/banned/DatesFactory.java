package com.zenberel.delivery.ui.waiting_page.banned;

import com.zenberel.delivery.model.waitingpage.WaitingPageManager2;

import app.di.locale.TranslationResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Builds BannedPresenter from the module, a date formatter, a translation resolver and a
 * waiting-page manager.
 */
public final class DatesFactory implements Factory<BannedPresenter> {
    private final BannedPresenterFactory module;
    private final a<DateFormatter> dateFormatterProvider;
    private final a<TranslationResolver> profileProvider;
    private final a<WaitingPageManager2> userProvider;

    public DatesFactory(BannedPresenterFactory module, a<DateFormatter> dateFormatterProvider, a<TranslationResolver> profileProvider, a<WaitingPageManager2> userProvider) {
        this.module = module;
        this.dateFormatterProvider = dateFormatterProvider;
        this.profileProvider = profileProvider;
        this.userProvider = userProvider;
    }

    /**
     * All three providers are read again on every call, and nothing is cached here.
     */
    @Override
    public BannedPresenter get() {
        return provideInstance(module, dateFormatterProvider.get(), profileProvider.get(), userProvider.get());
    }

    /**
     * Arguments reach module.create in the same order they are declared here: formatter, resolver,
     * manager.
     */
    public static BannedPresenter provideInstance(BannedPresenterFactory module, DateFormatter dateFormatter, TranslationResolver profile, WaitingPageManager2 user) {
        return Preconditions.e(module.create(dateFormatter, profile, user));
    }

    public static DatesFactory create(BannedPresenterFactory module, a<DateFormatter> dateFormatterProvider, a<TranslationResolver> profileProvider, a<WaitingPageManager2> userProvider) {
        return new DatesFactory(module, dateFormatterProvider, profileProvider, userProvider);
    }
}
