/*
 * Builds a LegacyUserSource for dependency injection by passing a device id provider, country
 * provider, API provider factory, courier adapter and Android context to
 * LegacyUserFactory.createLegacyUserSource. The instance form stores Provider handles and resolves
 * all five only when get() is called. The static provideSession takes values that are already
 * resolved. A null result from the module method is raised as an exception rather than returned.
 */
package com.zenberel.delivery.model.legacyuser;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.base.model.network.ApiProviderFactory;
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;

public final class SessionFactory implements Factory<LegacyUserSource> {
  /**
   * Module whose createLegacyUserSource does the actual construction; this class only gathers and
   * forwards its arguments.
   */
  private final LegacyUserFactory module;
  private final Provider<DeviceIdProvider2> deviceIdProvider;
  private final Provider<CountryProvider> countryProvider;
  private final Provider<ApiProviderFactory> networkProvider;
  private final Provider<CourierWithRelationsAdapter> adapterProvider;
  private final Provider<Context> contextProvider;

  public SessionFactory(
      LegacyUserFactory module,
      Provider<DeviceIdProvider2> deviceIdProvider,
      Provider<CountryProvider> countryProvider,
      Provider<ApiProviderFactory> networkProvider,
      Provider<CourierWithRelationsAdapter> adapterProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
    this.countryProvider = countryProvider;
    this.networkProvider = networkProvider;
    this.adapterProvider = adapterProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static constructor taking arguments in the same order as the public constructor.
   */
  public static SessionFactory create(
      LegacyUserFactory module,
      Provider<DeviceIdProvider2> deviceIdProvider,
      Provider<CountryProvider> countryProvider,
      Provider<ApiProviderFactory> networkProvider,
      Provider<CourierWithRelationsAdapter> adapterProvider,
      Provider<Context> contextProvider) {
    return new SessionFactory(
        module,
        deviceIdProvider,
        countryProvider,
        networkProvider,
        adapterProvider,
        contextProvider);
  }

  public static LegacyUserSource provideSession(
      LegacyUserFactory module,
      DeviceIdProvider2 deviceIdProvider,
      CountryProvider countryProvider,
      ApiProviderFactory networkProvider,
      CourierWithRelationsAdapter adapter,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of provideSession never receive null.
    return Preconditions.checkNotNullFromProvides(module.createLegacyUserSource(deviceIdProvider, countryProvider, networkProvider, adapter, context));
  }

  @Override
  public LegacyUserSource get() {
    return provideSession(
        module,
        deviceIdProvider.get(),
        countryProvider.get(),
        networkProvider.get(),
        adapterProvider.get(),
        contextProvider.get());
  }
}
