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

/**
 * Builds an EditOrderPresenter through the module's createPresenter, using one value from each of
 * ten providers.
 */
public final class EditOrderPresenterFactory2 implements Factory<EditOrderPresenter> {
    private final EditOrderPresenterFactory module;

    private final Provider<EditOrderFragment> fragmentProvider;

    /**
     * Supplies the OrdersRepository that is passed on as storeModel.
     */
    private final Provider<OrdersRepository> storeProvider;

    private final Provider<EditOrderRepository> editOrderModelProvider;

    private final Provider<PhoneFormatBase> phoneFormatterProvider;

    private final Provider<CurrencyFormatUtils> currencyFormatterProvider;

    private final Provider<DateFormatter> dateFormatterProvider;

    /**
     * Supplies the AppSettings that is passed on as settings.
     */
    private final Provider<Router> resultProvider;

    private final Provider<SelectAddressScreenFactoryContract> addressScreenFactoryProvider;

    /**
     * Supplies the DateRangeScreenFactory that is passed on as navigation.
     */
    private final Provider<DateRangeScreenFactory> navigationProvider;

    /**
     * Supplies the TranslationResolver that is passed on as resolver.
     */
    private final Provider<TranslationResolver> interactorProvider;

    /**
     * Only stores the providers; none is asked for a value until get().
     */
    public EditOrderPresenterFactory2(EditOrderPresenterFactory module,
            Provider<EditOrderFragment> fragmentProvider, Provider<OrdersRepository> storeProvider,
            Provider<EditOrderRepository> editOrderModelProvider,
            Provider<PhoneFormatBase> phoneFormatterProvider,
            Provider<CurrencyFormatUtils> currencyFormatterProvider,
            Provider<DateFormatter> dateFormatterProvider, Provider<Router> resultProvider,
            Provider<SelectAddressScreenFactoryContract> addressScreenFactoryProvider,
            Provider<DateRangeScreenFactory> navigationProvider,
            Provider<TranslationResolver> interactorProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.storeProvider = storeProvider;
        this.editOrderModelProvider = editOrderModelProvider;
        this.phoneFormatterProvider = phoneFormatterProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.resultProvider = resultProvider;
        this.addressScreenFactoryProvider = addressScreenFactoryProvider;
        this.navigationProvider = navigationProvider;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Equivalent to calling the constructor with the same arguments.
     */
    public static EditOrderPresenterFactory2 create(EditOrderPresenterFactory module,
            Provider<EditOrderFragment> fragmentProvider, Provider<OrdersRepository> storeProvider,
            Provider<EditOrderRepository> editOrderModelProvider,
            Provider<PhoneFormatBase> phoneFormatterProvider,
            Provider<CurrencyFormatUtils> currencyFormatterProvider,
            Provider<DateFormatter> dateFormatterProvider, Provider<Router> resultProvider,
            Provider<SelectAddressScreenFactoryContract> addressScreenFactoryProvider,
            Provider<DateRangeScreenFactory> navigationProvider,
            Provider<TranslationResolver> interactorProvider) {
        return new EditOrderPresenterFactory2(module, fragmentProvider, storeProvider, editOrderModelProvider, phoneFormatterProvider, currencyFormatterProvider, dateFormatterProvider, resultProvider, addressScreenFactoryProvider, navigationProvider, interactorProvider);
    }

    /**
     * Static form for callers that already hold every dependency. The result passes through
     * Preconditions.e before it is returned. All ten parameter types differ, so a reordered
     * argument fails to compile.
     */
    public static EditOrderPresenter provideEditOrderPresenter(EditOrderPresenterFactory instance,
            EditOrderFragment fragment, OrdersRepository storeModel,
            EditOrderRepository editOrderModel, PhoneFormatBase phoneFormatter,
            CurrencyFormatUtils currencyFormatter, DateFormatter dateFormatter,
            Router settings, SelectAddressScreenFactoryContract addressScreenFactory,
            DateRangeScreenFactory navigation, TranslationResolver resolver) {
        return Preconditions.checkNotNullFromProvides(instance
                .createPresenter(fragment, storeModel, editOrderModel, phoneFormatter,
                        currencyFormatter, dateFormatter, settings, addressScreenFactory,
                        navigation, resolver));
    }

    /**
     * Each call asks all ten providers again and calls createPresenter again. Nothing is cached
     * here.
     */
    @Override
    public EditOrderPresenter get() {
        return provideEditOrderPresenter(module, fragmentProvider.get(), storeProvider.get(), editOrderModelProvider.get(), phoneFormatterProvider.get(), currencyFormatterProvider.get(), dateFormatterProvider.get(), resultProvider.get(), addressScreenFactoryProvider.get(), navigationProvider.get(), interactorProvider.get());
    }
}
