package com.zenberel.delivery.model.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory has no injected providers. Each get() asks provider.create for a
 * CancellationMessageSource, so any reuse is up to that factory.
 */
public final class SessionFactory implements Factory<CancellationMessageSource> {
  private final CancellationMessageSourceFactory provider;

  public SessionFactory(CancellationMessageSourceFactory provider) {
    this.provider = provider;
  }

  public static CancellationMessageSource provideSession(CancellationMessageSourceFactory provider) {
    return Preconditions.checkNotNullFromProvides(provider.create());
  }

  public static SessionFactory create(CancellationMessageSourceFactory provider) {
    return new SessionFactory(provider);
  }

  @Override
  public CancellationMessageSource get() {
    return provideSession(provider);
  }
}
