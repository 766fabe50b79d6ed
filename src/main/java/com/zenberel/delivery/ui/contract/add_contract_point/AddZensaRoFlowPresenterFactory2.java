/*
 * Gathers a fragment, two screen-factory contracts and a translation resolver from Dagger
 * providers and passes them, in that order, to the module's createPresenter to build an
 * AddZensaRoFlowPresenter. The static create method makes the factory, while the static
 * createPresenter serves callers that already hold the four values. A null presenter from the
 * module ends in a NullPointerException from Preconditions.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;

import ru.mibetec.base.ui.navigation.AddressSelectionScreenFactory;
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract;

/**
 * Builds AddZensaRoFlowPresenter through the module's providePresenter. Each get() resolves
 * the four providers again and returns a new presenter; nothing is kept between calls.
 */
public final class AddZensaRoFlowPresenterFactory2 implements Factory<AddZensaRoFlowPresenter> {
    /**
     * Module that performs the construction; fixed for the factory's lifetime.
     */
    private final AddZensaRoFlowPresenterFactory module;

    private final Provider<AddZensaRoFlowFragment> fragmentProvider;

    /**
     * Two distinct screen-factory types are passed, each from its own provider, reaching the
     * module as selectAddress first and addressSelection second.
     */
    private final Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider;

    private final Provider<AddressSelectionScreenFactory> addressSelectionScreenFactoryProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    public AddZensaRoFlowPresenterFactory2(AddZensaRoFlowPresenterFactory module,
            Provider<AddZensaRoFlowFragment> fragmentProvider,
            Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider,
            Provider<AddressSelectionScreenFactory> addressSelectionScreenFactoryProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.selectAddressScreenFactoryProvider = selectAddressScreenFactoryProvider;
        this.addressSelectionScreenFactoryProvider = addressSelectionScreenFactoryProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    public static AddZensaRoFlowPresenter createPresenter(
            AddZensaRoFlowPresenterFactory module, AddZensaRoFlowFragment fragment,
            SelectAddressScreenFactoryContract selectAddressScreenFactory,
            AddressSelectionScreenFactory addressSelectionScreenFactory,
            TranslationResolver translationResolver) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, selectAddressScreenFactory, addressSelectionScreenFactory, translationResolver));
    }

    /**
     * Wraps the constructor with the same five arguments in the same order.
     */
    public static AddZensaRoFlowPresenterFactory2 create(
            AddZensaRoFlowPresenterFactory module,
            Provider<AddZensaRoFlowFragment> fragmentProvider,
            Provider<SelectAddressScreenFactoryContract> selectAddressScreenFactoryProvider,
            Provider<AddressSelectionScreenFactory> addressSelectionScreenFactoryProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        return new AddZensaRoFlowPresenterFactory2(module, fragmentProvider, selectAddressScreenFactoryProvider, addressSelectionScreenFactoryProvider, translationResolverProvider);
    }

    @Override
    public AddZensaRoFlowPresenter get() {
        // All four providers are asked in parameter order on every call, before the module runs.
        return createPresenter(module, fragmentProvider.get(), selectAddressScreenFactoryProvider.get(), addressSelectionScreenFactoryProvider.get(), translationResolverProvider.get());
    }
}
