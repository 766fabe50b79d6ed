package com.zenberel.delivery.cache.module;

import dagger.internal.c_2;
import dagger.internal.f_2;

/**
 * Yields a PushTokenStore from the given module. Nothing is cached here, so each get() asks the
 * module again.
 */
public final class ClientFactory implements c_2<PushTokenStore> {
  private final PushTokenManagerFactory moduleProvider;

  public ClientFactory(PushTokenManagerFactory moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static ClientFactory create(PushTokenManagerFactory moduleProvider) {
    return new ClientFactory(moduleProvider);
  }

  public static PushTokenStore provideClient(PushTokenManagerFactory instance) {
    return f_2.e(instance.createPushTokenManager());
  }

  @Override
  public PushTokenStore get() {
    return provideClient(moduleProvider);
  }
}
