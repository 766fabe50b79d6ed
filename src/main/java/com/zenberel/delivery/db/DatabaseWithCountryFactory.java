/*
 * Dagger factory that gets a CoreDaoProvider from DatabaseProvider.getCountryDatabase, keyed by
 * both a Context and a Country. get() calls both providers afresh each time. This means a
 * different Country from the provider leads to a different argument on the next call, and no
 * earlier result is kept here.
 */
package com.zenberel.delivery.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.room.resource.CoreDaoProvider;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class DatabaseWithCountryFactory implements Factory<CoreDaoProvider> {
  private final DatabaseProvider module;

  private final Provider<Context> contextProvider;

  private final Provider<Country> countryProvider;

  public DatabaseWithCountryFactory(DatabaseProvider module, Provider<Context> contextProvider, Provider<Country> countryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public CoreDaoProvider get() {
    return provideDatabaseForCountry(module, contextProvider.get(), countryProvider.get());
  }

  public static DatabaseWithCountryFactory create(DatabaseProvider module, Provider<Context> contextProvider, Provider<Country> countryProvider) {
    return new DatabaseWithCountryFactory(module, contextProvider, countryProvider);
  }

  public static CoreDaoProvider provideDatabaseForCountry(DatabaseProvider module, Context context, Country country) {
    // A null return from getCountryDatabase fails here with a NullPointerException rather than
    // reaching the consumer.
    return Preconditions.checkNotNullFromProvides(module.getCountryDatabase(context, country));
  }
}
