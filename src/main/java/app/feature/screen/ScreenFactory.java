package app.feature.screen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Supplies a Screen created by module.createGeocoder from app config, network, Context and
 * RegionProvider.
 */
public final class ScreenFactory implements Factory<Screen> {

  private final GeocoderFactory module;

  /**
   * featureProvider supplies the AppConfigRepository passed on as feature.
   */
  private final a<AppConfigRepository> featureProvider;

  private final a<ApiProvider> networkServiceProvider;

  private final a<Context> contextProvider;

  /**
   * viewProvider supplies the RegionProvider passed on as region.
   */
  private final a<RegionProvider> viewProvider;

  public ScreenFactory(GeocoderFactory module,
      a<AppConfigRepository> featureProvider, a<ApiProvider> networkServiceProvider,
      a<Context> contextProvider, a<RegionProvider> viewProvider) {
    this.module = module;
    this.featureProvider = featureProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Screen get() {
    // Providers are read on every call; no Screen is kept here.
    return
        provideScreen(
            module,
            featureProvider.get(),
            networkServiceProvider.get(),
            contextProvider.get(),
            viewProvider.get());
  }

  public static ScreenFactory create(GeocoderFactory module,
      a<AppConfigRepository> featureProvider, a<ApiProvider> networkServiceProvider,
      a<Context> contextProvider, a<RegionProvider> viewProvider) {
    return new ScreenFactory(module, featureProvider, networkServiceProvider, contextProvider, viewProvider);
  }

  public static Screen provideScreen(GeocoderFactory module, AppConfigRepository feature,
      ApiProvider networkService, Context context, RegionProvider region) {
    // A null geocoder makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createGeocoder(feature, networkService, context, region));
  }
}
