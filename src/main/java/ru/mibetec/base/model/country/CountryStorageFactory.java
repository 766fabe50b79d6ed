/*
 * Dagger factory that builds the CountryProvider by passing an Android Context to
 * CountryModule.createProvider. That provider is what CountryFactory consumes to resolve a
 * Country.
 */
package ru.mibetec.base.model.country;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CountryStorageFactory implements Factory<CountryProvider> {
  private final CountryModule module;

  private final Provider<Context> contextProvider;

  public CountryStorageFactory(CountryModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryProvider get() {  
    return provideCountryStorage(module, contextProvider.get());
  }

  public static CountryStorageFactory create(CountryModule module, Provider<Context> contextProvider) {  
    return new CountryStorageFactory(module, contextProvider);
  }

  public static CountryProvider provideCountryStorage(CountryModule module, Context context) {  
    // A fresh createProvider call happens for each get() unless the component caches the binding;
    // a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createProvider( context));
  }
}
