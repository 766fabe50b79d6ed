package ru.mibetec.ui.address_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.feature.screen.GeocoderContract;
import app.core.di.RegionProvider;
import app.address.suggest.AddressSuggestionSource;

/**
 * Dagger factory. Each get() pulls fresh values from all five providers and asks the module for a
 * new presenter. Nothing is cached here.
 */
public final class SelectAddressPresenterFactory2 implements Factory<SelectAddressPresenter> {
  private final SelectAddressPresenterFactory module;

  private final Provider<SelectAddressFragment> fragmentProvider;

  private final Provider<TranslationResolver> addressServiceProvider;

  private final Provider<AddressSuggestionSource> geoProvider;

  private final Provider<GeocoderContract> dataProvider;

  private final Provider<RegionProvider> mapProvider;

  public SelectAddressPresenterFactory2(
      SelectAddressPresenterFactory module,
      Provider<SelectAddressFragment> fragmentProvider,
      Provider<TranslationResolver> addressServiceProvider,
      Provider<AddressSuggestionSource> geoProvider,
      Provider<GeocoderContract> dataProvider,
      Provider<RegionProvider> mapProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.geoProvider = geoProvider;
    this.dataProvider = dataProvider;
    this.mapProvider = mapProvider;
  }

  @Override
  public SelectAddressPresenter get() {
    // Providers are resolved in argument order on every call.
    return provideSelectAddressPresenter(
        module,
        fragmentProvider.get(),
        addressServiceProvider.get(),
        geoProvider.get(),
        dataProvider.get(),
        mapProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get().
   */
  public static SelectAddressPresenterFactory2 create(
      SelectAddressPresenterFactory module,
      Provider<SelectAddressFragment> fragmentProvider,
      Provider<TranslationResolver> addressServiceProvider,
      Provider<AddressSuggestionSource> geoProvider,
      Provider<GeocoderContract> dataProvider,
      Provider<RegionProvider> mapProvider) {
    return new SelectAddressPresenterFactory2(
        module,
        fragmentProvider,
        addressServiceProvider,
        geoProvider,
        dataProvider,
        mapProvider);
  }

  /** Proxies {@link SelectAddressPresenterFactory#providePresenter}. */
  public static SelectAddressPresenter provideSelectAddressPresenter(
      SelectAddressPresenterFactory instance,
      SelectAddressFragment f,
      TranslationResolver addressService,
      AddressSuggestionSource geo,
      GeocoderContract accountManager,
      RegionProvider mapUtils) {
    // Throws NullPointerException if providePresenter returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenter(f, addressService, geo, accountManager, mapUtils));
  }
}
