/*
 * Supplies a MarkOrderViewedUseCase by constructing it directly from the MarkOrderViewedApi that
 * its provider yields, with no module involved. get() builds a new use case on every call.
 */
package com.zenberel.delivery.model.markorderviewed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientFactory implements Factory<MarkOrderViewedUseCase> {
  private final Provider<MarkOrderViewedApi> markOrderViewedApiProvider;

  public ClientFactory(Provider<MarkOrderViewedApi> markOrderViewedApiProvider) {
    this.markOrderViewedApiProvider = markOrderViewedApiProvider;
  }

  public static ClientFactory create(Provider<MarkOrderViewedApi> markOrderViewedApiProvider) {
    return new ClientFactory(markOrderViewedApiProvider);
  }

  public static MarkOrderViewedUseCase provide(MarkOrderViewedApi markOrderViewedApi) {
    // No null check is needed here, since a constructor call cannot return null.
    return new MarkOrderViewedUseCase(markOrderViewedApi);
  }

  @Override
  public MarkOrderViewedUseCase get() {
    return provide(markOrderViewedApiProvider.get());
  }
}
