package app.courier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import app.data.room.resource.SecondaryDaoProvider;

import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

/**
 * Supplies a CourierRepository from module plus device id, network, resource and adapter
 * dependencies, each resolved at get() time.
 */
public final class CourierRepositoryFactory implements Factory<CourierRepository> {

  private final CourierModule module;

  private final a<DeviceIdProvider2> deviceIdProvider;

  private final a<ApiProvider> networkServiceProvider;

  private final a<SecondaryDaoProvider> resourceProvider;

  private final a<CourierWithRelationsAdapter> adapterProvider;

  public CourierRepositoryFactory(CourierModule module,
      a<DeviceIdProvider2> deviceIdProvider, a<ApiProvider> networkServiceProvider,
      a<SecondaryDaoProvider> resourceProvider,
      a<CourierWithRelationsAdapter> adapterProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.resourceProvider = resourceProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CourierRepository get() {
    // The four providers are read on every call in parameter order; this factory keeps no
    // repository of its own.
    return
        provideRepository(
            module,
            deviceIdProvider.get(),
            networkServiceProvider.get(),
            resourceProvider.get(),
            adapterProvider.get());
  }

  public static CourierRepositoryFactory create(CourierModule module,
      a<DeviceIdProvider2> deviceIdProvider, a<ApiProvider> networkServiceProvider,
      a<SecondaryDaoProvider> resourceProvider,
      a<CourierWithRelationsAdapter> adapterProvider) {
    return new CourierRepositoryFactory(module, deviceIdProvider, networkServiceProvider, resourceProvider, adapterProvider);
  }

  public static CourierRepository provideRepository(CourierModule module,
      DeviceIdProvider2 deviceId, ApiProvider networkService, SecondaryDaoProvider resource,
      CourierWithRelationsAdapter adapter) {
    // checkNotNullFromProvides throws a NullPointerException when createCourierRepository returns
    // null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.createCourierRepository(deviceId, networkService, resource, adapter));
  }
}
