/*
 * Lets a dependency graph obtain a CourierRepository through get(), which pulls four values from
 * their Providers and forwards them with the module to provideRepository. provideRepository is
 * static, so code that already holds a DeviceIdProvider2, ApiProvider, SecondaryDaoProvider and
 * adapter can build the repository without any Provider. No instance is cached here, and each
 * get() calls module.createCourierRepository again.
 */
package app.courier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.resource.SecondaryDaoProvider;

import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

/**
 * Supplies a CourierRepository from module plus device id, network, database and adapter
 * dependencies, each resolved at get() time.
 */
public final class CourierRepositoryFactory implements Factory<CourierRepository> {

  /**
   * The only dependency not wrapped in a Provider, so the same module serves every get().
   */
  private final CourierModule module;

  private final Provider<DeviceIdProvider2> deviceIdProvider;

  private final Provider<ApiProvider> networkServiceProvider;

  private final Provider<SecondaryDaoProvider> databaseProvider;

  private final Provider<CourierWithRelationsAdapter> adapterProvider;

  public CourierRepositoryFactory(CourierModule module,
      Provider<DeviceIdProvider2> deviceIdProvider, Provider<ApiProvider> networkServiceProvider,
      Provider<SecondaryDaoProvider> databaseProvider,
      Provider<CourierWithRelationsAdapter> adapterProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.databaseProvider = databaseProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CourierRepository get() {
    // Arguments are evaluated left to right, so the device id Provider is queried first. An
    // exception from any Provider stops the call before the module is reached.
    return
        provideRepository(
            module,
            deviceIdProvider.get(),
            networkServiceProvider.get(),
            databaseProvider.get(),
            adapterProvider.get());
  }

  public static CourierRepositoryFactory create(CourierModule module,
      Provider<DeviceIdProvider2> deviceIdProvider, Provider<ApiProvider> networkServiceProvider,
      Provider<SecondaryDaoProvider> databaseProvider,
      Provider<CourierWithRelationsAdapter> adapterProvider) {
    return new CourierRepositoryFactory(module, deviceIdProvider, networkServiceProvider, databaseProvider, adapterProvider);
  }

  public static CourierRepository provideRepository(CourierModule module,
      DeviceIdProvider2 deviceId, ApiProvider networkService, SecondaryDaoProvider database,
      CourierWithRelationsAdapter adapter) {
    // A null from createCourierRepository becomes a NullPointerException here rather than a null
    // repository.
    return Preconditions.checkNotNullFromProvides(module.createCourierRepository(deviceId, networkService, database, adapter));
  }
}
