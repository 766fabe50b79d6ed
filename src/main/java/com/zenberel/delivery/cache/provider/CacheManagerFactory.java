/*
 * Dagger factory that builds a new ScreenNotificationHandler from a CoreDaoProvider and a Context.
 * Both providers are held unresolved and are only queried in get, so each call resolves them
 * afresh and constructs a separate handler.
 */
package com.zenberel.delivery.cache.provider;

import android.content.Context;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheManagerFactory implements Factory<ScreenNotificationHandler> {
  private final Provider<CoreDaoProvider> databaseProvider;

  private final Provider<Context> contextProvider;

  public CacheManagerFactory(Provider<CoreDaoProvider> databaseProvider,
      Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  public static CacheManagerFactory create(Provider<CoreDaoProvider> databaseProvider,
      Provider<Context> contextProvider) {
    return new CacheManagerFactory(databaseProvider, contextProvider);
  }

  public static ScreenNotificationHandler newInstance(CoreDaoProvider database, Context
      context) {
    return new ScreenNotificationHandler(database, context);
  }

  @Override
  public ScreenNotificationHandler get() {
    // The database provider is resolved before the context provider; newInstance lets callers
    // build the handler directly from values they already have.
    return newInstance(databaseProvider.get(), contextProvider.get());
  }
}
