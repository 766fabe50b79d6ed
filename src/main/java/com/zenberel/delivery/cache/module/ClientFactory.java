package com.zenberel.delivery.cache.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields a PushTokenStore from the given module. Nothing is cached here, so each get() asks the
 * module again.
 */
public final class ClientFactory implements Factory<PushTokenStore> {
  private final PushTokenManagerFactory moduleProvider;

  public ClientFactory(PushTokenManagerFactory moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static ClientFactory create(PushTokenManagerFactory moduleProvider) {
    return new ClientFactory(moduleProvider);
  }

  public static PushTokenStore provideClient(PushTokenManagerFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.createPushTokenManager());
  }

  @Override
  public PushTokenStore get() {
    return provideClient(moduleProvider);
  }
}
