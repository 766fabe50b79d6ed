package com.zenberel.delivery.ui.orders.available.booking;

import com.zenberel.delivery.model.intercom.IntercomFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.sync.di.VariantsRepository;
import app.di.locale.TranslationResolver;
import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * This factory has no module. get() calls the constructor directly, so every call yields a new
 * SingleTapBookingPresenter.
 */
public final class SingleTapBookingPresenterFactory implements Factory<SingleTapBookingPresenter> {
    private final Provider<DateFormatter> dateFormatterProvider;

    private final Provider<IntercomFacade> bookingRepositoryProvider;

    private final Provider<TranslationResolver> formatterProvider;

    private final Provider<VariantsRepository> resultsProvider;

    public SingleTapBookingPresenterFactory(
            Provider<DateFormatter> dateFormatterProvider,
            Provider<IntercomFacade> bookingRepositoryProvider,
            Provider<TranslationResolver> formatterProvider,
            Provider<VariantsRepository> resultsProvider) {
        this.dateFormatterProvider = dateFormatterProvider;
        this.bookingRepositoryProvider = bookingRepositoryProvider;
        this.formatterProvider = formatterProvider;
        this.resultsProvider = resultsProvider;
    }

    @Override
    public SingleTapBookingPresenter get() {
        // The order follows the presenter constructor: date formatter, IntercomFacade, translation
        // resolver, variants repository. The four types differ, so a swap will not compile.
        return provideSingleTapBookingPresenter(
                dateFormatterProvider.get(),
                bookingRepositoryProvider.get(),
                formatterProvider.get(),
                resultsProvider.get());
    }

    public static SingleTapBookingPresenterFactory create(
            Provider<DateFormatter> dateFormatterProvider,
            Provider<IntercomFacade> bookingRepositoryProvider,
            Provider<TranslationResolver> formatterProvider,
            Provider<VariantsRepository> resultsProvider) {
        return new SingleTapBookingPresenterFactory(
                dateFormatterProvider, bookingRepositoryProvider, formatterProvider, resultsProvider);
    }

    public static SingleTapBookingPresenter provideSingleTapBookingPresenter(
            DateFormatter dateFormatter,
            IntercomFacade bookingRepository,
            TranslationResolver formatter,
            VariantsRepository results) {
        // No null check is needed, because a constructor never returns null.
        return new SingleTapBookingPresenter(dateFormatter, bookingRepository, formatter, results);
    }
}
