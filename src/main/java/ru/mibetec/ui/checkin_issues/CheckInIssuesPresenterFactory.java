/*
 * Builds a CheckInIssuesPresenter for dependency injection. The factory keeps a module plus seven
 * providers, and each get call pulls one value from every provider and hands them, with the
 * module, to the static provideCheckInIssuesPresenter. That method leaves the actual construction
 * to the module's createPresenter and rejects a null result. Nothing is resolved when the factory
 * is built; providers are only asked inside get, so each get call queries all seven again. The
 * static create method and the constructor are two ways to assemble the same factory.
 */
package ru.mibetec.ui.checkin_issues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.melneren.MelneRenRepository;

import app.orders.state.OrdersRepository;

import ru.mibetec.base.ui.navigation.MelneRenScreenFactory;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class CheckInIssuesPresenterFactory implements Factory<CheckInIssuesPresenter> {
    /**
     * Shared by every get call; unlike the other dependencies it is held directly, not behind a
     * Provider.
     */
    private final CheckInIssuesPresenterProvider module;

    private final Provider<CheckInIssuesFragment> fragmentProvider;

    private final Provider<MelneRenRepository> melneRenRepositoryProvider;

    private final Provider<OrdersRepository> ordersRepositoryProvider;

    private final Provider<OrderBatchRepository> orderBatchProvider;

    private final Provider<Router> routerProvider;

    private final Provider<MelneRenScreenFactory> navigationProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    /**
     * Only stores references; no provider is called here, so every dependency is first requested
     * when get runs.
     */
    public CheckInIssuesPresenterFactory(CheckInIssuesPresenterProvider module,
            Provider<CheckInIssuesFragment> fragmentProvider, Provider<MelneRenRepository> melneRenRepositoryProvider,
            Provider<OrdersRepository> ordersRepositoryProvider, Provider<OrderBatchRepository> orderBatchProvider,
            Provider<Router> routerProvider, Provider<MelneRenScreenFactory> navigationProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.melneRenRepositoryProvider = melneRenRepositoryProvider;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
        this.orderBatchProvider = orderBatchProvider;
        this.routerProvider = routerProvider;
        this.navigationProvider = navigationProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    /**
     * Static form for callers that already hold every dependency. The result passes through
     * checkNotNullFromProvides before it is returned. All seven parameter types differ, so a
     * swapped argument fails to compile.
     */
    public static CheckInIssuesPresenter provideCheckInIssuesPresenter(
            CheckInIssuesPresenterProvider instance, CheckInIssuesFragment fragment,
            MelneRenRepository melneRenRepository, OrdersRepository ordersRepository,
            OrderBatchRepository orderBatchModel, Router router,
            MelneRenScreenFactory navigation, TranslationResolver resolver) {
        // checkNotNullFromProvides throws a NullPointerException when createPresenter returns
        // null, so callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, melneRenRepository, ordersRepository, orderBatchModel,
                router, navigation, resolver));
    }

    /**
     * Gives the same result as calling the constructor with the same arguments; a new factory is
     * made on every call.
     */
    public static CheckInIssuesPresenterFactory create(CheckInIssuesPresenterProvider module,
            Provider<CheckInIssuesFragment> fragmentProvider, Provider<MelneRenRepository> melneRenRepositoryProvider,
            Provider<OrdersRepository> ordersRepositoryProvider, Provider<OrderBatchRepository> orderBatchProvider,
            Provider<Router> routerProvider, Provider<MelneRenScreenFactory> navigationProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        return new CheckInIssuesPresenterFactory(module, fragmentProvider, melneRenRepositoryProvider,
                ordersRepositoryProvider, orderBatchProvider, routerProvider, navigationProvider,
                translationResolverProvider);
    }

    @Override
    public CheckInIssuesPresenter get() {
        // Arguments are evaluated left to right, so providers are called in parameter order, once
        // each per get; if one throws, the later ones are not called and createPresenter is never
        // reached.
        return provideCheckInIssuesPresenter(module, fragmentProvider.get(), melneRenRepositoryProvider.get(), ordersRepositoryProvider.get(), orderBatchProvider.get(), routerProvider.get(), navigationProvider.get(), translationResolverProvider.get());
    }
}
