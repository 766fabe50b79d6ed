/*
 * Builds a DeviceInfoSource for Dagger. It pulls a Context, a PushTokenStore, a DeviceIdProvider
 * and an ApiProvider from their providers and hands them to
 * DeviceServicesFactory.createDeviceInfoProvider. The instance path (create, then get) and the
 * static provideDevice share that one creation step, so both end in the same non-null check.
 */
package com.zenberel.delivery.model.deviceinfo;

import android.content.Context;

import com.zenberel.delivery.cache.module.PushTokenStore;
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory providing {@link DeviceInfoSource} through {@link DeviceServicesFactory}.
 */
public final class DeviceProviderFactory implements Factory<DeviceInfoSource> {
  /**
   * Held as a plain instance rather than a Provider, so every get() calls createDeviceInfoProvider
   * on this same module object.
   */
  private final DeviceServicesFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<PushTokenStore> pushTokenStoreProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<ApiProvider> networkProvider;

  public DeviceProviderFactory(DeviceServicesFactory module, Provider<Context> contextProvider,
      Provider<PushTokenStore> pushTokenStoreProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<ApiProvider> networkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pushTokenStoreProvider = pushTokenStoreProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public DeviceInfoSource get() {
    // Each call asks every provider for a value again, and nothing is cached here. Whether the
    // arguments are fresh or shared objects depends on how those providers are scoped.
    return provideDevice(module, contextProvider.get(), pushTokenStoreProvider.get(), deviceIdProvider.get(), networkProvider.get());
  }

  public static DeviceProviderFactory create(DeviceServicesFactory module,
      Provider<Context> contextProvider, Provider<PushTokenStore> pushTokenStoreProvider,
      Provider<DeviceIdProvider> deviceIdProvider, Provider<ApiProvider> networkProvider) {
    return new DeviceProviderFactory(module, contextProvider, pushTokenStoreProvider, deviceIdProvider, networkProvider);
  }

  public static DeviceInfoSource provideDevice(DeviceServicesFactory module, Context context,
      PushTokenStore pushTokenStore, DeviceIdProvider deviceIdProvider,
      ApiProvider networkProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(module.createDeviceInfoProvider(context, pushTokenStore, deviceIdProvider, networkProvider));
  }
}
