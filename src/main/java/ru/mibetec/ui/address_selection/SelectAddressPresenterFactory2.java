/*
 * Supplies SelectAddressPresenter instances to Dagger by pulling each dependency from its Provider
 * and passing them to the module's providePresenter method. Nothing is cached here: every get call
 * asks each provider again and calls the module again, so whether instances are shared depends on
 * the providers and the module.
 */
package ru.mibetec.ui.address_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.locale.TranslationResolver;
import app.feature.screen.GeocoderContract;
import app.core.di.RegionProvider;
import app.address.suggest.AddressSuggestionSource;

public final class SelectAddressPresenterFactory2 implements Factory<SelectAddressPresenter> {
  /**
   * Module instance whose providePresenter does the actual construction; supplied once and reused
   * for every get call.
   */
  private final SelectAddressPresenterFactory module;

  private final Provider<SelectAddressFragment> fragmentProvider;

  private final Provider<TranslationResolver> translationResolverProvider;

  private final Provider<AddressSuggestionSource> addressSuggestionSourceProvider;

  private final Provider<GeocoderContract> geocoderProvider;

  private final Provider<RegionProvider> regionProvider;

  public SelectAddressPresenterFactory2(
      SelectAddressPresenterFactory module,
      Provider<SelectAddressFragment> fragmentProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<AddressSuggestionSource> addressSuggestionSourceProvider,
      Provider<GeocoderContract> geocoderProvider,
      Provider<RegionProvider> regionProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.translationResolverProvider = translationResolverProvider;
    this.addressSuggestionSourceProvider = addressSuggestionSourceProvider;
    this.geocoderProvider = geocoderProvider;
    this.regionProvider = regionProvider;
  }

  @Override
  public SelectAddressPresenter get() {
    // Providers are asked in parameter order, fragment first, then translation resolver,
    // suggestion source, geocoder and region provider, and their results are passed straight
    // through.
    return provideSelectAddressPresenter(
        module,
        fragmentProvider.get(),
        translationResolverProvider.get(),
        addressSuggestionSourceProvider.get(),
        geocoderProvider.get(),
        regionProvider.get());
  }

  /**
   * Static entry point that only wraps the six arguments in a new factory; no provider is called
   * here.
   */
  public static SelectAddressPresenterFactory2 create(
      SelectAddressPresenterFactory module,
      Provider<SelectAddressFragment> fragmentProvider,
      Provider<TranslationResolver> translationResolverProvider,
      Provider<AddressSuggestionSource> addressSuggestionSourceProvider,
      Provider<GeocoderContract> geocoderProvider,
      Provider<RegionProvider> regionProvider) {
    return new SelectAddressPresenterFactory2(
        module,
        fragmentProvider,
        translationResolverProvider,
        addressSuggestionSourceProvider,
        geocoderProvider,
        regionProvider);
  }

  /** Proxies {@link SelectAddressPresenterFactory#providePresenter}. */
  public static SelectAddressPresenter provideSelectAddressPresenter(
      SelectAddressPresenterFactory instance,
      SelectAddressFragment fragment,
      TranslationResolver translationResolver,
      AddressSuggestionSource addressSuggestionSource,
      GeocoderContract geocoder,
      RegionProvider regionProvider) {
    // Throws NullPointerException if providePresenter returns null, so get never hands out a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenter(fragment, translationResolver, addressSuggestionSource, geocoder, regionProvider));
  }
}
