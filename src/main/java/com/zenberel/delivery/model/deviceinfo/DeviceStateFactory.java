/*
 * Builds a DeviceStateProvider for Dagger. It resolves an AppConfigRepository, a Clock, a Context,
 * a Handler, a TelephonyManager and a WifiManager, and passes them in that order to
 * DeviceServicesFactory.createDeviceState. get() gathers the values from the providers and
 * forwards them to the static provideDeviceState. That method can also be called directly with
 * ready-made values, and both paths reject a null result.
 */
package com.zenberel.delivery.model.deviceinfo;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.zenberel.delivery.model.device.state.DeviceStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;

/**
 * Dagger factory providing {@link DeviceStateProvider} through {@link DeviceServicesFactory}.
 */
public final class DeviceStateFactory implements Factory<DeviceStateProvider> {
  private final DeviceServicesFactory module;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * The Clock type is not imported, so it is written fully qualified here and in every signature
   * below.
   */
  private final Provider<app.data.room.provider.Clock> clockProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<TelephonyManager> telephonyProvider;

  private final Provider<WifiManager> wifiProvider;

  public DeviceStateFactory(DeviceServicesFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<app.data.room.provider.Clock> clockProvider,
      Provider<Context> contextProvider, Provider<Handler> handlerProvider,
      Provider<TelephonyManager> telephonyProvider, Provider<WifiManager> wifiProvider) {
    this.module = module;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.telephonyProvider = telephonyProvider;
    this.wifiProvider = wifiProvider;
  }

  @Override
  public DeviceStateProvider get() {
    // The providers are resolved in this order on every call, and the module is asked for a new
    // result each time. All six argument types differ, so an argument swapped against
    // createDeviceState's parameters would not compile.
    return provideDeviceState(module, appConfigRepositoryProvider.get(), clockProvider.get(), contextProvider.get(), handlerProvider.get(), telephonyProvider.get(), wifiProvider.get());
  }

  public static DeviceStateFactory create(DeviceServicesFactory module,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<app.data.room.provider.Clock> clockProvider,
      Provider<Context> contextProvider, Provider<Handler> handlerProvider,
      Provider<TelephonyManager> telephonyProvider, Provider<WifiManager> wifiProvider) {
    return new DeviceStateFactory(module, appConfigRepositoryProvider, clockProvider, contextProvider, handlerProvider, telephonyProvider, wifiProvider);
  }

  /**
   * These parameters end in Provider, but they hold values that are already resolved, not Provider
   * wrappers.
   */
  public static DeviceStateProvider provideDeviceState(DeviceServicesFactory module,
      AppConfigRepository appConfigRepositoryProvider, app.data.room.provider.Clock clockProvider,
      Context contextProvider, Handler handlerProvider, TelephonyManager telephonyProvider,
      WifiManager wifiProvider) {
    // A null from createDeviceState becomes a NullPointerException here instead of reaching the
    // places it is injected.
    return Preconditions.checkNotNullFromProvides(module.createDeviceState(appConfigRepositoryProvider, clockProvider, contextProvider, handlerProvider, telephonyProvider, wifiProvider));
  }
}
