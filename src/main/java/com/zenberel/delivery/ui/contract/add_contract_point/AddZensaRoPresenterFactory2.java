package com.zenberel.delivery.ui.contract.add_contract_point;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.zensaro.ZensaRoRepository;
import app.di.locale.TranslationResolver;
import app.feature.screen.GeocoderContract;

/**
 * Builds AddZensaRoPresenter through the module's providePresenter. Each get() pulls fresh
 * values from the four providers and returns a new presenter.
 */
public final class AddZensaRoPresenterFactory2 implements Factory<AddZensaRoPresenter> {
    private final AddZensaRoPresenterFactory module;

    private final Provider<AddZensaRoFragment> fragmentProvider;

    private final Provider<ZensaRoRepository> interactorProvider;

    private final Provider<GeocoderContract> dataProvider;

    private final Provider<TranslationResolver> flowProvider;

    public AddZensaRoPresenterFactory2(AddZensaRoPresenterFactory module,
            Provider<AddZensaRoFragment> fragmentProvider,
            Provider<ZensaRoRepository> interactorProvider,
            Provider<GeocoderContract> dataProvider, Provider<TranslationResolver> flowProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.interactorProvider = interactorProvider;
        this.dataProvider = dataProvider;
        this.flowProvider = flowProvider;
    }

    /**
     * Static entry point for callers that already hold the instances. The arguments reach
     * providePresenter in this order.
     */
    public static AddZensaRoPresenter createPresenter(
            AddZensaRoPresenterFactory module, AddZensaRoFragment fragment,
            ZensaRoRepository interactor, GeocoderContract data,
            TranslationResolver flow) {
        return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, interactor, data, flow));
    }

    /**
     * Same effect as the constructor. It only stores the module and providers and resolves nothing
     * until get().
     */
    public static AddZensaRoPresenterFactory2 create(
            AddZensaRoPresenterFactory module,
            Provider<AddZensaRoFragment> fragmentProvider,
            Provider<ZensaRoRepository> interactorProvider,
            Provider<GeocoderContract> dataProvider, Provider<TranslationResolver> flowProvider) {
        return new AddZensaRoPresenterFactory2(module, fragmentProvider, interactorProvider, dataProvider, flowProvider);
    }

    @Override
    public AddZensaRoPresenter get() {
        // Provider order here must follow the createPresenter parameters.
        return createPresenter(module, fragmentProvider.get(), interactorProvider.get(), dataProvider.get(), flowProvider.get());
    }
}
