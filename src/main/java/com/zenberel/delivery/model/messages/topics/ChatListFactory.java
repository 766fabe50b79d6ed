/*
 * Dagger factory that supplies a MessageTopicListProvider by calling
 * MessageTopicListProviderFactory.create with an ApiProvider and a CoreDaoProvider. get() resolves
 * both providers on every call and hands them to the static provideList. provideList throws if the
 * module returns null.
 */
package com.zenberel.delivery.model.messages.topics;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ChatListFactory implements Factory<MessageTopicListProvider> {
  private final MessageTopicListProviderFactory module;
  private final Provider<ApiProvider> networkProvider;
  private final Provider<CoreDaoProvider> dataProvider;

  public ChatListFactory(
      MessageTopicListProviderFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> dataProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.dataProvider = dataProvider;
  }

  public static ChatListFactory create(
      MessageTopicListProviderFactory module,
      Provider<ApiProvider> networkProvider,
      Provider<CoreDaoProvider> dataProvider) {
    // Static constructor taking arguments in the same order as the public constructor.
    return new ChatListFactory(module, networkProvider, dataProvider);
  }

  public static MessageTopicListProvider provideList(
      MessageTopicListProviderFactory module,
      ApiProvider networkProvider,
      CoreDaoProvider dataProvider) {
    // checkNotNullFromProvides raises a NullPointerException if module.create returns null.
    return Preconditions.checkNotNullFromProvides(module.create(networkProvider, dataProvider));
  }

  @Override
  public MessageTopicListProvider get() {
    return provideList(module, networkProvider.get(), dataProvider.get());
  }
}
