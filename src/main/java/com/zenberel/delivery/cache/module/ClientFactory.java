/*
 * Dagger factory that supplies a PushTokenStore by calling createPushTokenManager on the held
 * PushTokenManagerFactory. Nothing is cached, so each get asks the module again, and a null result
 * fails through checkNotNullFromProvides.
 */
package com.zenberel.delivery.cache.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<PushTokenStore> {
  private final PushTokenManagerFactory module;

  public ClientFactory(PushTokenManagerFactory module) {
    this.module = module;
  }

  public static ClientFactory create(PushTokenManagerFactory module) {
    return new ClientFactory(module);
  }

  public static PushTokenStore provideClient(PushTokenManagerFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.createPushTokenManager());
  }

  @Override
  public PushTokenStore get() {
    return provideClient(module);
  }
}
