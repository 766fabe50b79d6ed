/*
 * Dagger factory that builds a CardCheckInPresenter by handing the payment controller, fragment,
 * orders repository and translation resolver to the module's createPresenter. get() asks each of
 * the four providers again on every call and returns what the module builds, holding no presenter
 * between calls.
 */
package com.zenberel.delivery.ui.checkin.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.orders.state.OrdersRepository;
import com.zenberel.delivery.model.cod.CodPaymentController;

public final class CardCheckInPresenterFactory2 implements Factory<CardCheckInPresenter> {
    private final CardCheckInPresenterFactory module;

    private final Provider<CodPaymentController> codPaymentControllerProvider;

    private final Provider<CardCheckInFragment> fragmentProvider;

    private final Provider<OrdersRepository> ordersRepositoryProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    public CardCheckInPresenterFactory2(CardCheckInPresenterFactory module,
            Provider<CodPaymentController> codPaymentControllerProvider,
            Provider<CardCheckInFragment> fragmentProvider,
            Provider<OrdersRepository> ordersRepositoryProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.codPaymentControllerProvider = codPaymentControllerProvider;
        this.fragmentProvider = fragmentProvider;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    /**
     * Entry for callers that already hold the dependencies; Preconditions.checkNotNullFromProvides
     * throws a NullPointerException if the module returns null.
     */
    public static CardCheckInPresenter createPresenter(CardCheckInPresenterFactory module,
            CodPaymentController codPaymentController, CardCheckInFragment fragment,
            OrdersRepository ordersRepository, TranslationResolver translationResolver) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(codPaymentController, fragment, ordersRepository, translationResolver));
    }

    @Override
    public CardCheckInPresenter get() {
        // The arguments follow the module method's order: controller, fragment, repository,
        // resolver.
        return createPresenter(module, codPaymentControllerProvider.get(), fragmentProvider.get(), ordersRepositoryProvider.get(), translationResolverProvider.get());
    }
}
