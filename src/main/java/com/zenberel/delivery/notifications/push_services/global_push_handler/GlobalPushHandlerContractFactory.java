/*
 * Dagger factory that provides the GlobalPushHandlerContract by calling create on the
 * GlobalPushHandlerFactory module it was constructed with.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalPushHandlerContractFactory implements Factory<GlobalPushHandlerContract> {
  private final GlobalPushHandlerFactory module;

  public GlobalPushHandlerContractFactory(GlobalPushHandlerFactory module) {
    this.module = module;
  }

  @Override
  public GlobalPushHandlerContract get() {
    return provideGlobalPushHandlerContract(module);
  }

  public static GlobalPushHandlerContractFactory create(GlobalPushHandlerFactory module) {
    return new GlobalPushHandlerContractFactory(module);
  }

  public static GlobalPushHandlerContract provideGlobalPushHandlerContract(
      GlobalPushHandlerFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.create());
  }
}
