/*
 * Dagger factory that builds a CourierWithRelationsAdapter through ApplicationModule.INSTANCE,
 * using a RequisitesProvider and a VehicleProviderContract. It holds Providers instead of
 * instances, so both dependencies are resolved only when get() runs, not when the factory is
 * created. Each get() produces a fresh adapter from the module, and this class caches nothing.
 */
package com.zenberel.delivery.di;

import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.model.profile.country.RequisitesProvider;

public final class CourierWithRelationsAdapterFactory implements Factory<CourierWithRelationsAdapter> {
  private final Provider<RequisitesProvider> requisitesProviderProvider;

  private final Provider<VehicleProviderContract> vehicleProviderContractProvider;

  public CourierWithRelationsAdapterFactory(Provider<RequisitesProvider> requisitesProviderProvider,
      Provider<VehicleProviderContract> vehicleProviderContractProvider) {
    this.requisitesProviderProvider = requisitesProviderProvider;
    this.vehicleProviderContractProvider = vehicleProviderContractProvider;
  }

  @Override
  public CourierWithRelationsAdapter get() {
    // Both providers are resolved in this order on every call, and their results go straight to
    // the static provide method.
    return provideCourierWithRelationsAdapter(requisitesProviderProvider.get(), vehicleProviderContractProvider.get());
  }

  public static CourierWithRelationsAdapterFactory create(
      Provider<RequisitesProvider> requisitesProviderProvider, Provider<VehicleProviderContract> vehicleProviderContractProvider) {
    return new CourierWithRelationsAdapterFactory(requisitesProviderProvider, vehicleProviderContractProvider);
  }

  public static CourierWithRelationsAdapter provideCourierWithRelationsAdapter(
      RequisitesProvider requisitesProvider, VehicleProviderContract vehicleProviderContract) {
    // The static form lets generated code build the adapter without a factory instance. A null
    // adapter from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(requisitesProvider, vehicleProviderContract));
  }
}
