/*
 * Builds an EditOrderPresenter for dependency injection. The factory keeps the module instance and
 * ten providers; each get call asks every provider for one value and passes them, with the module,
 * to the static provideEditOrderPresenter, which leaves construction to the module's
 * createPresenter and refuses a null result. Providers are stored, not called, at construction
 * time, so every dependency is requested again inside each get. create and the constructor build
 * the same kind of factory from the same eleven arguments.
 */
package ru.mibetec.ui.edit_order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import app.orders.state.OrdersRepository;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory;
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract;
import ru.mibetec.model.edit_order.EditOrderRepository;

public final class EditOrderPresenterFactory2 implements Factory<EditOrderPresenter> {
    /**
     * Module used as the builder; held directly, so the same instance serves every get call, while
     * each other dependency is requested per call.
     */
    private final EditOrderPresenterFactory module;

    /**
     * The fragment provider is asked first in get, before any repository, formatter or navigation
     * provider.
     */
    private final Provider<EditOrderFragment> fragmentProvider;

    private final Provider<OrdersRepository> ordersRepositoryProvider;

    private final Provider<EditOrderRepository> editOrderModelProvider;

    private final Provider<PhoneFormatBase> phoneFormatterProvider;

    private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

    private final Provider<DateFormatter> dateFormatterProvider;

    /**
     * Router and the two screen factories reach createPresenter as separate arguments, so each
     * comes from its own provider.
     */
    private final Provider<Router> routerProvider;

    private final Provider<SelectAddressScreenFactoryContract> addressScreenFactoryProvider;

    private final Provider<DateRangeScreenFactory> navigationProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    /**
     * Only assigns fields; no provider is called, and arguments are not checked for null here.
     */
    public EditOrderPresenterFactory2(EditOrderPresenterFactory module,
            Provider<EditOrderFragment> fragmentProvider, Provider<OrdersRepository> ordersRepositoryProvider,
            Provider<EditOrderRepository> editOrderModelProvider,
            Provider<PhoneFormatBase> phoneFormatterProvider,
            Provider<CurrencyFormatUtils> currencyFormatterProvider,
            Provider<DateFormatter> dateFormatterProvider, Provider<Router> routerProvider,
            Provider<SelectAddressScreenFactoryContract> addressScreenFactoryProvider,
            Provider<DateRangeScreenFactory> navigationProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
        this.editOrderModelProvider = editOrderModelProvider;
        this.phoneFormatterProvider = phoneFormatterProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.routerProvider = routerProvider;
        this.addressScreenFactoryProvider = addressScreenFactoryProvider;
        this.navigationProvider = navigationProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    /**
     * Static alternative to the constructor with identical parameters in identical order; each
     * call returns a fresh factory.
     */
    public static EditOrderPresenterFactory2 create(EditOrderPresenterFactory module,
            Provider<EditOrderFragment> fragmentProvider, Provider<OrdersRepository> ordersRepositoryProvider,
            Provider<EditOrderRepository> editOrderModelProvider,
            Provider<PhoneFormatBase> phoneFormatterProvider,
            Provider<CurrencyFormatUtils> currencyFormatterProvider,
            Provider<DateFormatter> dateFormatterProvider, Provider<Router> routerProvider,
            Provider<SelectAddressScreenFactoryContract> addressScreenFactoryProvider,
            Provider<DateRangeScreenFactory> navigationProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        return new EditOrderPresenterFactory2(module, fragmentProvider, ordersRepositoryProvider, editOrderModelProvider, phoneFormatterProvider, currencyFormatterProvider, dateFormatterProvider, routerProvider, addressScreenFactoryProvider, navigationProvider, translationResolverProvider);
    }

    /**
     * Static form for callers that already hold every dependency. The result passes through
     * checkNotNullFromProvides before it is returned. All ten parameter types differ, so a
     * reordered argument fails to compile.
     */
    public static EditOrderPresenter provideEditOrderPresenter(EditOrderPresenterFactory instance,
            EditOrderFragment fragment, OrdersRepository ordersRepository,
            EditOrderRepository editOrderModel, PhoneFormatBase phoneFormatter,
            CurrencyFormatUtils currencyFormatter, DateFormatter dateFormatter,
            Router router, SelectAddressScreenFactoryContract addressScreenFactory,
            DateRangeScreenFactory navigation, TranslationResolver resolver) {
        // checkNotNullFromProvides throws NullPointerException if createPresenter returns null;
        // otherwise the presenter is returned unchanged.
        return Preconditions.checkNotNullFromProvides(instance
                .createPresenter(fragment, ordersRepository, editOrderModel, phoneFormatter,
                        currencyFormatter, dateFormatter, router, addressScreenFactory,
                        navigation, resolver));
    }

    @Override
    public EditOrderPresenter get() {
        // Arguments are evaluated left to right, so providers are called in field order, once
        // each; if one throws, the rest are skipped and no presenter is created.
        return provideEditOrderPresenter(module, fragmentProvider.get(), ordersRepositoryProvider.get(), editOrderModelProvider.get(), phoneFormatterProvider.get(), currencyFormatterProvider.get(), dateFormatterProvider.get(), routerProvider.get(), addressScreenFactoryProvider.get(), navigationProvider.get(), translationResolverProvider.get());
    }
}
