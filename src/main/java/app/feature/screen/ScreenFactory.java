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

  private final GeocoderFactory module;

  /**
   * featureProvider supplies the AppConfigRepository passed on as feature.
   */
  private final Provider<AppConfigRepository> featureProvider;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * viewProvider supplies the RegionProvider passed on as region.
   */
  private final Provider<RegionProvider> viewProvider;

  public ScreenFactory(GeocoderFactory module,
      Provider<AppConfigRepository> featureProvider, Provider<ApiProvider> networkServiceProvider,
      Provider<Context> contextProvider, Provider<RegionProvider> viewProvider) {
    this.module = module;
    this.featureProvider = featureProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public GeocoderContract get() {
    // Providers are read on every call; no GeocoderContract is kept here.
    return
        provideScreen(
            module,
            featureProvider.get(),
            networkServiceProvider.get(),
            contextProvider.get(),
            viewProvider.get());
  }

  public static ScreenFactory create(GeocoderFactory module,
      Provider<AppConfigRepository> featureProvider, Provider<ApiProvider> networkServiceProvider,
      Provider<Context> contextProvider, Provider<RegionProvider> viewProvider) {
    return new ScreenFactory(module, featureProvider, networkServiceProvider, contextProvider, viewProvider);
  }

  public static GeocoderContract provideScreen(GeocoderFactory module, AppConfigRepository feature,
      ApiProvider networkService, Context context, RegionProvider region) {
    // A null geocoder makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createGeocoder(feature, networkService, context, region));
  }
}
