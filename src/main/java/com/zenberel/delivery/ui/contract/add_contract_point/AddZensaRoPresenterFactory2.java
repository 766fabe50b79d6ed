/*
 * Dagger factory producing an AddZensaRoPresenter from a fragment, a ZensaRo repository, a
 * geocoder contract and a translation resolver. Construction goes through the static create or the
 * constructor. Both get() and the static createPresenter end in the module call, wrapped by
 * Preconditions, so a null result throws a NullPointerException.
 */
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

    private final Provider<ZensaRoRepository> zensaRoRepositoryProvider;

    private final Provider<GeocoderContract> geocoderProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    public AddZensaRoPresenterFactory2(AddZensaRoPresenterFactory module,
            Provider<AddZensaRoFragment> fragmentProvider,
            Provider<ZensaRoRepository> zensaRoRepositoryProvider,
            Provider<GeocoderContract> geocoderProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.zensaRoRepositoryProvider = zensaRoRepositoryProvider;
        this.geocoderProvider = geocoderProvider;
        this.translationResolverProvider = translationResolverProvider;
    }

    /**
     * Lets callers that already hold the four values build a presenter without providers; the
     * values reach the module as fragment, repository, geocoder, resolver.
     */
    public static AddZensaRoPresenter createPresenter(
            AddZensaRoPresenterFactory module, AddZensaRoFragment fragment,
            ZensaRoRepository zensaRoRepository, GeocoderContract geocoder,
            TranslationResolver translationResolver) {
        return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, zensaRoRepository, geocoder, translationResolver));
    }

    /**
     * Same as calling the constructor with these five arguments.
     */
    public static AddZensaRoPresenterFactory2 create(
            AddZensaRoPresenterFactory module,
            Provider<AddZensaRoFragment> fragmentProvider,
            Provider<ZensaRoRepository> zensaRoRepositoryProvider,
            Provider<GeocoderContract> geocoderProvider,
            Provider<TranslationResolver> translationResolverProvider) {
        return new AddZensaRoPresenterFactory2(module, fragmentProvider, zensaRoRepositoryProvider, geocoderProvider, translationResolverProvider);
    }

    @Override
    public AddZensaRoPresenter get() {
        // Each call resolves the providers in order, so a failing provider throws before the
        // module is reached.
        return createPresenter(module, fragmentProvider.get(), zensaRoRepositoryProvider.get(), geocoderProvider.get(), translationResolverProvider.get());
    }
}
