/*
 * Dagger factory whose product is a UserAgent, built by the shared NetworkModule.INSTANCE from the
 * current Country. It keeps no module field because it calls that singleton directly.
 */
package ru.mibetec.base.model.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.model.country.Country;

public final class BaseUrlFactory implements Factory<UserAgent> {
  private final Provider<Country> countryProvider;

  public BaseUrlFactory(Provider<Country> countryProvider) {  
    this.countryProvider = countryProvider;
  }

  @Override
  public UserAgent get() {  
    return provideBaseUrl(countryProvider.get());
  }

  public static BaseUrlFactory create(Provider<Country> countryProvider) {  
    return new BaseUrlFactory(countryProvider);
  }

  public static UserAgent provideBaseUrl(Country country) {  
    // The Country is read on every get(), and a null from createUserAgent throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createUserAgent( country));
  }
}
