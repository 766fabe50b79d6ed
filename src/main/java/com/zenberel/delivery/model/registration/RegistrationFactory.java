/*
 * Assembles a RegistrationService from four dependencies: the ApiProvider, a Clock, a
 * DeviceIdProvider2 and a PhoneFormatBase formatter. On every call, get() resolves all four
 * providers in that order and hands them, with the held module, to the static provide. provide
 * calls createRegistrationService and throws if it returns null. get() and the static provide
 * share one construction path, so the argument order must keep matching createRegistrationService.
 */
package com.zenberel.delivery.model.registration;

import app.data.room.provider.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.device_id.DeviceIdProvider2;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory for RegistrationService, built by RegistrationModule.
 */
public final class RegistrationFactory implements Factory<RegistrationService> {
  /**
   * This is held rather than provided, so the same module instance serves every get().
   */
  private final RegistrationModule module;

  private final Provider<ApiProvider> networkProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DeviceIdProvider2> deviceIdProvider;

  private final Provider<PhoneFormatBase> phoneFormatterProvider;

  public RegistrationFactory(RegistrationModule module, Provider<ApiProvider> networkProvider,
      Provider<Clock> clockProvider, Provider<DeviceIdProvider2> deviceIdProvider,
      Provider<PhoneFormatBase> phoneFormatterProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.clockProvider = clockProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
  }

  @Override
  public RegistrationService get() {
    // All four providers are read before construction starts, so if any of them fails the call
    // aborts before the module is invoked.
    return provide(module, networkProvider.get(), clockProvider.get(), deviceIdProvider.get(), phoneFormatterProvider.get());
  }

  public static RegistrationFactory create(RegistrationModule module,
      Provider<ApiProvider> networkProvider, Provider<Clock> clockProvider,
      Provider<DeviceIdProvider2> deviceIdProvider,
      Provider<PhoneFormatBase> phoneFormatterProvider) {
    return new RegistrationFactory(module, networkProvider, clockProvider, deviceIdProvider, phoneFormatterProvider);
  }

  public static RegistrationService provide(RegistrationModule module, ApiProvider network,
      Clock clock, DeviceIdProvider2 deviceIdProvider, PhoneFormatBase phoneFormatter) {
    return Preconditions.checkNotNullFromProvides(module.createRegistrationService(network, clock, deviceIdProvider, phoneFormatter));
  }
}
