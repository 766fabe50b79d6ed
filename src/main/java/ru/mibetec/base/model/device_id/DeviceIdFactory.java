/*
 * Dagger factory that yields a DeviceIdProvider2 by passing the Application to the module's
 * provideDeviceIdProvider method.
 */
package ru.mibetec.base.model.device_id;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceIdFactory implements Factory<DeviceIdProvider2> {
  private final DeviceIdProviderFactory module;

  private final Provider<Application> applicationProvider;

  public DeviceIdFactory(DeviceIdProviderFactory module, Provider<Application> applicationProvider) {  
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceIdProvider2 get() {  
    // The Application is read from its provider on each call, and the module is called again each
    // time.
    return provideDeviceId(module, applicationProvider.get());
  }

  public static DeviceIdFactory create(DeviceIdProviderFactory module, Provider<Application> applicationProvider) {  
    return new DeviceIdFactory(module, applicationProvider);
  }

  public static DeviceIdProvider2 provideDeviceId(DeviceIdProviderFactory module, Application application) {  
    // checkNotNullFromProvides turns a null from provideDeviceIdProvider into a
    // NullPointerException, so injected DeviceIdProvider2 values are never null.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceIdProvider( application));
  }
}
