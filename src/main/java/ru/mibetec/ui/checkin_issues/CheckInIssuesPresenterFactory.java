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

/**
 * Builds a CheckInIssuesPresenter by handing the module's createPresenter one value from each
 * provider.
 */
public final class CheckInIssuesPresenterFactory implements Factory<CheckInIssuesPresenter> {
    private final CheckInIssuesPresenterProvider module;

    private final Provider<CheckInIssuesFragment> fragmentProvider;

    /**
     * Supplies the MelneRenRepository that is passed on as routerModel.
     */
    private final Provider<MelneRenRepository> routerProvider;

    private final Provider<OrdersRepository> storeProvider;

    private final Provider<OrderBatchRepository> orderBatchProvider;

    /**
     * Supplies the AppSettings that is passed on as settings.
     */
    private final Provider<Router> resultProvider;

    private final Provider<MelneRenScreenFactory> navigationProvider;

    private final Provider<TranslationResolver> interactorProvider;

    /**
     * Only stores the providers; none is asked for a value until get().
     */
    public CheckInIssuesPresenterFactory(CheckInIssuesPresenterProvider module,
            Provider<CheckInIssuesFragment> fragmentProvider, Provider<MelneRenRepository> routerProvider,
            Provider<OrdersRepository> storeProvider, Provider<OrderBatchRepository> orderBatchProvider,
            Provider<Router> resultProvider, Provider<MelneRenScreenFactory> navigationProvider,
            Provider<TranslationResolver> interactorProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.routerProvider = routerProvider;
        this.storeProvider = storeProvider;
        this.orderBatchProvider = orderBatchProvider;
        this.resultProvider = resultProvider;
        this.navigationProvider = navigationProvider;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Static form for callers that already hold every dependency. The result passes through
     * Preconditions.e before it is returned. All seven parameter types differ, so a swapped
     * argument fails to compile.
     */
    public static CheckInIssuesPresenter provideCheckInIssuesPresenter(
            CheckInIssuesPresenterProvider instance, CheckInIssuesFragment fragment,
            MelneRenRepository routerModel, OrdersRepository storeModel,
            OrderBatchRepository orderBatchModel, Router settings,
            MelneRenScreenFactory navigation, TranslationResolver resolver) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, routerModel, storeModel, orderBatchModel,
                settings, navigation, resolver));
    }

    public static CheckInIssuesPresenterFactory create(CheckInIssuesPresenterProvider module,
            Provider<CheckInIssuesFragment> fragmentProvider, Provider<MelneRenRepository> routerProvider,
            Provider<OrdersRepository> storeProvider, Provider<OrderBatchRepository> orderBatchProvider,
            Provider<Router> resultProvider, Provider<MelneRenScreenFactory> navigationProvider,
            Provider<TranslationResolver> interactorProvider) {
        return new CheckInIssuesPresenterFactory(module, fragmentProvider, routerProvider,
                storeProvider, orderBatchProvider, resultProvider, navigationProvider,
                interactorProvider);
    }

    /**
     * Each call asks all seven providers again and calls createPresenter again. Nothing is cached
     * here, so any reuse of an instance must come from the providers or the module.
     */
    @Override
    public CheckInIssuesPresenter get() {
        return provideCheckInIssuesPresenter(module, fragmentProvider.get(), routerProvider.get(), storeProvider.get(), orderBatchProvider.get(), resultProvider.get(), navigationProvider.get(), interactorProvider.get());
    }
}
