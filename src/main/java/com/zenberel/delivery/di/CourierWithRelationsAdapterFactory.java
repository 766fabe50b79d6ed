package com.zenberel.delivery.di;

import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.model.profile.country.RequisitesProvider;

/**
 * Builds a CourierWithRelationsAdapter from the static ApplicationModule.instance, so no module is
 * passed in. Both dependencies are resolved on every get(), and nothing is kept between calls.
 */
public final class CourierWithRelationsAdapterFactory implements Factory<CourierWithRelationsAdapter> {
  private final Provider<RequisitesProvider> deliveryRepositoryProvider;

  private final Provider<VehicleProviderContract> networkProvider;

  public CourierWithRelationsAdapterFactory(Provider<RequisitesProvider> deliveryRepositoryProvider,
      Provider<VehicleProviderContract> networkProvider) {
    this.deliveryRepositoryProvider = deliveryRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public CourierWithRelationsAdapter get() {
    return provideCourierWithRelationsAdapter(deliveryRepositoryProvider.get(), networkProvider.get());
  }

  public static CourierWithRelationsAdapterFactory create(
      Provider<RequisitesProvider> deliveryRepositoryProvider, Provider<VehicleProviderContract> networkProvider) {
    return new CourierWithRelationsAdapterFactory(deliveryRepositoryProvider, networkProvider);
  }

  /**
   * Static entry point usable without a factory; it passes the module's result through
   * Preconditions.
   */
  public static CourierWithRelationsAdapter provideCourierWithRelationsAdapter(
      RequisitesProvider deliveryRepository, VehicleProviderContract network) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(deliveryRepository, network));
  }
}
