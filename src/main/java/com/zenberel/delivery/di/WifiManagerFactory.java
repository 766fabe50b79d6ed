/*
 * Dagger factory that is rebuilt on every create() call around the given Context provider.
 */
package com.zenberel.delivery.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gets the WifiManager from ApplicationModule.INSTANCE. The Context is resolved on each get(), and
 * this factory keeps no result.
 */
public final class WifiManagerFactory implements Factory<WifiManager> {
  private final Provider<Context> contextProvider;

  public WifiManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(contextProvider.get());
  }

  public static WifiManagerFactory create(Provider<Context> contextProvider) {
    return new WifiManagerFactory(contextProvider);
  }

  public static WifiManager provideWifiManager(Context context) {
    // Delegates to the module, and a null WifiManager from it throws a NullPointerException here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideWifiManager(context));
  }
}
