package ru.mibetec.base.model.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.network.country.CountrySettings;
import ru.mibetec.base.model.session.SessionStorage;

/**
 * Builds the ApiProvider through the shared NetworkModule.instance instead of a module passed in,
 * so every call goes to the same module object.
 */
public final class NetworkClientFactory implements Factory<ApiProvider> {
  private final Provider<SessionStorage> sessionProvider;

  /**
   * Despite its name, this supplies CountrySettings.
   */
  private final Provider<CountrySettings> clientProvider;

  private final Provider<GlobalErrorHandlerContract> errorHandlerProvider;

  private final Provider<Country> countryProvider;

  /**
   * Despite its name, this supplies a UserAgent, the same type that BaseUrlFactory produces.
   */
  private final Provider<UserAgent> baseUrlProvider;

  private final Provider<Context> contextProvider;

  public NetworkClientFactory(Provider<SessionStorage> sessionProvider, Provider<CountrySettings> clientProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider, Provider<Country> countryProvider, Provider<UserAgent> baseUrlProvider, Provider<Context> contextProvider) {  
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.countryProvider = countryProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Java evaluates arguments left to right, so providers are resolved in this order: session,
   * settings, error handler, country, user agent, context. All of them are resolved before the
   * module is called.
   */
  @Override
  public ApiProvider get() {  
    return provideApiClient(sessionProvider.get(), clientProvider.get(), errorHandlerProvider.get(), countryProvider.get(), baseUrlProvider.get(), contextProvider.get());
  }

  public static NetworkClientFactory create(Provider<SessionStorage> sessionProvider, Provider<CountrySettings> clientProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider, Provider<Country> countryProvider, Provider<UserAgent> baseUrlProvider, Provider<Context> contextProvider) {  
    return new NetworkClientFactory(sessionProvider, clientProvider, errorHandlerProvider, countryProvider, baseUrlProvider, contextProvider);
  }

  /**
   * Arguments are positional and must match provideApiProvider. The parameters named
   * sessionProvider and baseUrl hold a SessionStorage and a UserAgent.
   */
  public static ApiProvider provideApiClient(SessionStorage sessionProvider, CountrySettings client, GlobalErrorHandlerContract errorHandler, Country country, UserAgent baseUrl, Context context) {  
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiProvider( sessionProvider,  client,  errorHandler,  country,  baseUrl,  context));
  }
}
