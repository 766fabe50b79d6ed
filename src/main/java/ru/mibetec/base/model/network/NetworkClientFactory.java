/*
 * Dagger factory that assembles the ApiProvider. get() reads six providers: session storage,
 * country settings, a global error handler, the Country, a UserAgent and a Context. It passes all
 * six to NetworkModule.INSTANCE.provideApiProvider through provideApiClient, which rejects a null
 * result.
 */
package ru.mibetec.base.model.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.network.country.CountrySettings;
import ru.mibetec.base.model.session.SessionStorage;

public final class NetworkClientFactory implements Factory<ApiProvider> {
  private final Provider<SessionStorage> sessionProvider;

  private final Provider<CountrySettings> countrySettingsProvider;

  private final Provider<GlobalErrorHandlerContract> errorHandlerProvider;

  private final Provider<Country> countryProvider;

  /**
   * The UserAgent here is the type BaseUrlFactory produces from the Country.
   */
  private final Provider<UserAgent> userAgentProvider;

  private final Provider<Context> contextProvider;

  public NetworkClientFactory(Provider<SessionStorage> sessionProvider, Provider<CountrySettings> countrySettingsProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider, Provider<Country> countryProvider, Provider<UserAgent> userAgentProvider, Provider<Context> contextProvider) {  
    this.sessionProvider = sessionProvider;
    this.countrySettingsProvider = countrySettingsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.countryProvider = countryProvider;
    this.userAgentProvider = userAgentProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiProvider get() {  
    // Arguments are evaluated left to right, so the providers are always asked in field order,
    // from session storage to context. That order matters if any provider has side effects.
    return provideApiClient(sessionProvider.get(), countrySettingsProvider.get(), errorHandlerProvider.get(), countryProvider.get(), userAgentProvider.get(), contextProvider.get());
  }

  public static NetworkClientFactory create(Provider<SessionStorage> sessionProvider, Provider<CountrySettings> countrySettingsProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider, Provider<Country> countryProvider, Provider<UserAgent> userAgentProvider, Provider<Context> contextProvider) {  
    return new NetworkClientFactory(sessionProvider, countrySettingsProvider, errorHandlerProvider, countryProvider, userAgentProvider, contextProvider);
  }

  /**
   * Arguments are positional and must match provideApiProvider.
   */
  public static ApiProvider provideApiClient(SessionStorage sessionStorage, CountrySettings countrySettings, GlobalErrorHandlerContract errorHandler, Country country, UserAgent userAgent, Context context) {  
    // A null from provideApiProvider throws NullPointerException here, so injection of ApiProvider
    // either succeeds with an instance or fails at this call.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiProvider( sessionStorage,  countrySettings,  errorHandler,  country,  userAgent,  context));
  }
}
