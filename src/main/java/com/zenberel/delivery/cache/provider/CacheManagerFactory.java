package com.zenberel.delivery.cache.provider;

import android.content.Context;

import app.data.room.resource.CoreDaoProvider;

import dagger.internal.c_2;

import g.a.a;

/**
 * Builds a ScreenNotificationHandler from the injected database and context. Each get() creates a
 * new instance, so any sharing must be arranged by the caller.
 */
public final class CacheManagerFactory implements c_2<ScreenNotificationHandler> {
  private final a<CoreDaoProvider> databaseProvider;

  private final a<Context> contextProvider;

  public CacheManagerFactory(a<CoreDaoProvider> databaseProvider,
      a<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  public static CacheManagerFactory create(a<CoreDaoProvider> databaseProvider,
      a<Context> contextProvider) {
    return new CacheManagerFactory(databaseProvider, contextProvider);
  }

  public static ScreenNotificationHandler newInstance(CoreDaoProvider database, Context
      context) {
    return new ScreenNotificationHandler(database, context);
  }

  @Override
  public ScreenNotificationHandler get() {
    return newInstance(databaseProvider.get(), contextProvider.get());
  }
}
