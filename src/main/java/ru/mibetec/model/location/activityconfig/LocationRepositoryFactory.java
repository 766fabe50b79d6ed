/*
 * Supplies a CourierActivityConfigSource through the Dagger Factory interface by delegating to
 * CourierActivityConfigFactory.create with an ApiProvider and a CoreDaoProvider. The instance
 * path, get, resolves both Provider fields at call time and hands the results to the static
 * provideLocation, which callers that already hold the concrete objects can also use. No instance
 * is cached here, so each get call asks the module again.
 */
package ru.mibetec.model.location.activityconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.resource.CoreDaoProvider;

import ru.mibetec.base.model.network.ApiProvider;

public final class LocationRepositoryFactory implements Factory<CourierActivityConfigSource> {

  private final CourierActivityConfigFactory module;

  private final Provider<ApiProvider> networkClientProvider;

  private final Provider<CoreDaoProvider> dataSourceProvider;

  public LocationRepositoryFactory(
    CourierActivityConfigFactory module,
    Provider<ApiProvider> networkClientProvider,
    Provider<CoreDaoProvider> dataSourceProvider
  ) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Static path that needs no factory instance. The module's result goes through
   * checkNotNullFromProvides before it is returned.
   */
  public static CourierActivityConfigSource provideLocation(
    CourierActivityConfigFactory module,
    ApiProvider networkClientProvider,
    CoreDaoProvider dataSourceProvider
  ) {
    // A null from the module surfaces here as a NullPointerException instead of reaching the
    // caller as a null source.
    return Preconditions.checkNotNullFromProvides(
        module.create(networkClientProvider, dataSourceProvider)
    );
  }

  /**
   * Only stores the arguments, so no provider is resolved until get runs.
   */
  public static LocationRepositoryFactory create(
    CourierActivityConfigFactory module,
    Provider<ApiProvider> networkClientProvider,
    Provider<CoreDaoProvider> dataSourceProvider
  ) {
    return new LocationRepositoryFactory(module, networkClientProvider, dataSourceProvider);
  }

  @Override
  public CourierActivityConfigSource get() {
    return provideLocation(
      module,
      networkClientProvider.get(),
      dataSourceProvider.get()
    );
  }
}
