/*
 * Dagger factory that supplies a ReportTopicListProvider from
 * ReportTopicListProviderFactory.create, given an ApiProvider and a CoreDaoProvider. Each get()
 * call resolves both providers again and delegates to the static provideMessages, which can also
 * be called directly with resolved values.
 */
package com.zenberel.delivery.model.messages.topics;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class MessagesListFactory implements Factory<ReportTopicListProvider> {
  private final ReportTopicListProviderFactory module;
  private final Provider<ApiProvider> networkProvider;
  private final Provider<CoreDaoProvider> dataProvider;

  public MessagesListFactory(
      ReportTopicListProviderFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> dataProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.dataProvider = dataProvider;
  }

  public static MessagesListFactory create(
      ReportTopicListProviderFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> dataProvider) {
    return new MessagesListFactory(module, networkProvider, dataProvider);
  }

  public static ReportTopicListProvider provideMessages(
      ReportTopicListProviderFactory module,
      ApiProvider networkProvider,
      CoreDaoProvider dataProvider) {
    // A null return from the module becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.create(networkProvider, dataProvider));
  }

  @Override
  public ReportTopicListProvider get() {
    // No caching happens in this class, so every call runs module.create again.
    return provideMessages(module, networkProvider.get(), dataProvider.get());
  }
}
