/*
 * Connects the injection graph to GeocoderFactory. The constructor stores the module and four
 * Providers, and create is a static alias for the constructor. provideScreen is the single place
 * where the module is invoked, so get() and any direct caller share its null check. Because an
 * AppConfigRepository Provider is one of the inputs, obtaining a GeocoderContract also resolves an
 * AppConfigRepository first.
 */
package app.feature.screen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Supplies a GeocoderContract created by module.createGeocoder from app config, network, Context and
 * RegionProvider.
 */
public final class ScreenFactory implements Factory<GeocoderContract> {

  /**
   * Kept as a plain reference, unlike the other inputs, so the module itself is never re-resolved.
   */
  private final GeocoderFactory module;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RegionProvider> regionProviderProvider;

  public ScreenFactory(GeocoderFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ApiProvider> networkServiceProvider,
      Provider<Context> contextProvider, Provider<RegionProvider> regionProviderProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contextProvider = contextProvider;
    this.regionProviderProvider = regionProviderProvider;
  }

  @Override
  public GeocoderContract get() {
    // Providers are read on every call; no GeocoderContract is kept here.
    return
        provideScreen(
            module,
            appConfigRepositoryProvider.get(),
            networkServiceProvider.get(),
            contextProvider.get(),
            regionProviderProvider.get());
  }

  public static ScreenFactory create(GeocoderFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<ApiProvider> networkServiceProvider,
      Provider<Context> contextProvider, Provider<RegionProvider> regionProviderProvider) {
    return new ScreenFactory(module, appConfigRepositoryProvider, networkServiceProvider, contextProvider, regionProviderProvider);
  }

  public static GeocoderContract provideScreen(GeocoderFactory module,
      AppConfigRepository appConfigRepository,
      ApiProvider networkService, Context context, RegionProvider regionProvider) {
    // NullPointerException is thrown if createGeocoder yields null, so a GeocoderContract returned
    // from here is never null.
    return Preconditions.checkNotNullFromProvides(module.createGeocoder(appConfigRepository, networkService, context, regionProvider));
  }
}
