/*
 * Dagger factory that gets a SecondaryDaoProvider from DatabaseProvider.getCourierDatabase. get()
 * resolves the Context on every call and keeps nothing, so any reuse of the database depends on
 * the module or on scoping.
 */
package com.zenberel.delivery.db;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import app.data.room.resource.SecondaryDaoProvider;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<SecondaryDaoProvider> {
  private final DatabaseProvider module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(DatabaseProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SecondaryDaoProvider get() {
    return provideDatabase(module, contextProvider.get());
  }

  public static DatabaseFactory create(DatabaseProvider module, Provider<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  public static SecondaryDaoProvider provideDatabase(DatabaseProvider module, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, instead
    // of handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(module.getCourierDatabase(context));
  }
}
