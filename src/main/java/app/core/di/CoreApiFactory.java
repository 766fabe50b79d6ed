package app.core.di;

import app.time.zone.TimeZoneProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TimeZoneProvider that depends on a RegionProvider.
 */
public final class CoreApiFactory implements Factory<TimeZoneProvider> {
  private final RegionModule module;

  private final Provider<RegionProvider> coreServiceProvider;

  public CoreApiFactory(RegionModule module, Provider<RegionProvider> coreServiceProvider) {
    this.module = module;
    this.coreServiceProvider = coreServiceProvider;
  }

  @Override
  public TimeZoneProvider get() {
    // Getting a TimeZoneProvider resolves a RegionProvider first, along with all of its own
    // dependencies.
    return provideCoreApi(module, coreServiceProvider.get());
  }

  public static CoreApiFactory create(RegionModule module,
      Provider<RegionProvider> coreServiceProvider) {
    return new CoreApiFactory(module, coreServiceProvider);
  }

  public static TimeZoneProvider provideCoreApi(RegionModule module,
      RegionProvider coreService) {
    // A null registry throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRegionRegistry(coreService));
  }
}
