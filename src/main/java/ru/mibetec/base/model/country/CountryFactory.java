/*
 * Dagger factory that yields the current Country by handing a CountryProvider to
 * CountryModule.getCurrentCountry. The CountryProvider it needs is the type CountryStorageFactory
 * produces.
 */
package ru.mibetec.base.model.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CountryFactory implements Factory<Country> {
  private final CountryModule module;

  private final Provider<CountryProvider> storageProvider;

  public CountryFactory(CountryModule module, Provider<CountryProvider> storageProvider) {  
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public Country get() {  
    return provideCountry(module, storageProvider.get());
  }

  public static CountryFactory create(CountryModule module, Provider<CountryProvider> storageProvider) {  
    return new CountryFactory(module, storageProvider);
  }

  public static Country provideCountry(CountryModule module, CountryProvider provider) {  
    // The module call runs on every get(), and a null result throws NullPointerException instead
    // of being returned.
    return Preconditions.checkNotNullFromProvides(module.getCurrentCountry( provider));
  }
}
