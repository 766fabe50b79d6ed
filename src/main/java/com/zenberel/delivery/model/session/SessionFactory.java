package com.zenberel.delivery.model.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory has no injected providers. Each get() asks module.create for a
 * CancellationMessageSource, so any reuse is up to that factory.
 */
public final class SessionFactory implements Factory<CancellationMessageSource> {
  private final CancellationMessageSourceFactory module;

  public SessionFactory(CancellationMessageSourceFactory module) {
    this.module = module;
  }

  public static CancellationMessageSource provideSession(CancellationMessageSourceFactory module) {
    return Preconditions.checkNotNullFromProvides(module.create());
  }

  public static SessionFactory create(CancellationMessageSourceFactory module) {
    return new SessionFactory(module);
  }

  @Override
  public CancellationMessageSource get() {
    return provideSession(module);
  }
}
