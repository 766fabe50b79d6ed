/*
 * Dagger factory for the single-tap booking presenter. It has no module: each get call resolves
 * its four providers and calls the presenter constructor directly, so every call yields a new
 * presenter instance.
 */
package com.zenberel.delivery.ui.orders.available.booking;

import com.zenberel.delivery.model.intercom.IntercomFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.sync.di.VariantsRepository;
import app.di.locale.TranslationResolver;
import ru.mibetec.base.formatter.date.DateFormatter;

public final class SingleTapBookingPresenterFactory implements Factory<SingleTapBookingPresenter> {
    private final Provider<DateFormatter> dateFormatterProvider;

    private final Provider<IntercomFacade> intercomFacadeProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    private final Provider<VariantsRepository> variantsRepositoryProvider;

    public SingleTapBookingPresenterFactory(
            Provider<DateFormatter> dateFormatterProvider,
            Provider<IntercomFacade> intercomFacadeProvider,
            Provider<TranslationResolver> translationResolverProvider,
            Provider<VariantsRepository> variantsRepositoryProvider) {
        this.dateFormatterProvider = dateFormatterProvider;
        this.intercomFacadeProvider = intercomFacadeProvider;
        this.translationResolverProvider = translationResolverProvider;
        this.variantsRepositoryProvider = variantsRepositoryProvider;
    }

    @Override
    public SingleTapBookingPresenter get() {
        // Values are pulled from the providers on every call; whether they are shared between
        // presenters depends on the providers themselves.
        return provideSingleTapBookingPresenter(
                dateFormatterProvider.get(),
                intercomFacadeProvider.get(),
                translationResolverProvider.get(),
                variantsRepositoryProvider.get());
    }

    /**
     * Static wrapper around the constructor that keeps the same argument order.
     */
    public static SingleTapBookingPresenterFactory create(
            Provider<DateFormatter> dateFormatterProvider,
            Provider<IntercomFacade> intercomFacadeProvider,
            Provider<TranslationResolver> translationResolverProvider,
            Provider<VariantsRepository> variantsRepositoryProvider) {
        return new SingleTapBookingPresenterFactory(
                dateFormatterProvider, intercomFacadeProvider, translationResolverProvider,
                variantsRepositoryProvider);
    }

    /**
     * Builds the presenter from already resolved dependencies; unlike the module proxies it needs
     * no null check, since a constructor call cannot yield null.
     */
    public static SingleTapBookingPresenter provideSingleTapBookingPresenter(
            DateFormatter dateFormatter,
            IntercomFacade intercomFacade,
            TranslationResolver translationResolver,
            VariantsRepository variantsRepository) {
        return new SingleTapBookingPresenter(dateFormatter, intercomFacade, translationResolver,
                variantsRepository);
    }
}
