/*
 * Supplies RegionListPresenter instances to Dagger. On each get() it pulls a fragment, a country
 * provider, a region provider and a translation resolver from their Providers, then passes them
 * with the stored module to module.createPresenter through the static proxy. Callers that already
 * hold the four instances can use the proxy directly and skip the Providers.
 */
package com.zenberel.delivery.ui.region;

import app.di.locale.TranslationResolver;
import app.core.di.RegionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;

public final class RegionListPresenterFactory implements Factory<RegionListPresenter> {
  /**
   * Held directly rather than behind a Provider, so the same module object serves every get()
   * call.
   */
  private final RegionPresenterFactory module;

  private final Provider<RegionListFragment> fragmentProvider;

  private final Provider<CountryProvider> countryProvider;

  private final Provider<RegionProvider> regionProvider;

  private final Provider<TranslationResolver> resourcesProvider;

  public RegionListPresenterFactory(
      RegionPresenterFactory module,
      Provider<RegionListFragment> fragmentProvider,
      Provider<CountryProvider> countryProvider,
      Provider<RegionProvider> regionProvider,
      Provider<TranslationResolver> resourcesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
    this.regionProvider = regionProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Static creation entry point that forwards its five arguments to the constructor unchanged,
   * with no null checks.
   */
  public static RegionListPresenterFactory create(
      RegionPresenterFactory module,
      Provider<RegionListFragment> fragmentProvider,
      Provider<CountryProvider> countryProvider,
      Provider<RegionProvider> regionProvider,
      Provider<TranslationResolver> resourcesProvider) {
    return new RegionListPresenterFactory(
        module, fragmentProvider, countryProvider, regionProvider, resourcesProvider);
  }

  public static RegionListPresenter proxyProvideRegionListPresenter(
      RegionPresenterFactory module,
      RegionListFragment fragment,
      CountryProvider countryProvider,
      RegionProvider regionProvider,
      TranslationResolver resources) {
    // checkNotNullFromProvides throws NullPointerException when createPresenter returns null, so
    // callers get either a non-null presenter or an exception.
    return Preconditions.checkNotNullFromProvides(
        module.createPresenter(fragment, countryProvider, regionProvider, resources));
  }

  /**
   * This class keeps no cache, so every call resolves all four Providers again and invokes
   * createPresenter again.
   */
  @Override
  public RegionListPresenter get() {
    // Providers are called left to right in argument order.
    return proxyProvideRegionListPresenter(
        module,
        fragmentProvider.get(),
        countryProvider.get(),
        regionProvider.get(),
        resourcesProvider.get());
  }
}
