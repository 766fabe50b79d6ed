/*
 * Supplies a TimeZoneProvider by passing the injected RegionProvider to the module's
 * provideRegionRegistry. get() resolves the RegionProvider fresh on each call and delegates to the
 * static provideCoreApi, which rejects a null result from the module.
 */
package app.core.di;

import app.time.zone.TimeZoneProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreApiFactory implements Factory<TimeZoneProvider> {
  private final RegionModule module;

  private final Provider<RegionProvider> regionProviderProvider;

  public CoreApiFactory(RegionModule module, Provider<RegionProvider> regionProviderProvider) {
    this.module = module;
    this.regionProviderProvider = regionProviderProvider;
  }

  @Override
  public TimeZoneProvider get() {
    // The RegionProvider is read from its provider at this moment, so any scoping of that binding
    // decides which instance the module receives.
    return provideCoreApi(module, regionProviderProvider.get());
  }

  public static CoreApiFactory create(RegionModule module,
      Provider<RegionProvider> regionProviderProvider) {
    return new CoreApiFactory(module, regionProviderProvider);
  }

  public static TimeZoneProvider provideCoreApi(RegionModule module,
      RegionProvider regionProvider) {
    // A null from provideRegionRegistry becomes a NullPointerException here rather than a null
    // binding.
    return Preconditions.checkNotNullFromProvides(module.provideRegionRegistry(regionProvider));
  }
}
