package ru.mibetec.base.model.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the ApiProviderFactory from the shared NetworkModule.instance, built from a UserAgent and a
 * Context.
 */
public final class NetworkServiceFactory implements Factory<ApiProviderFactory> {
  private final Provider<UserAgent> userAgentProvider;

  private final Provider<Context> contextProvider;

  public NetworkServiceFactory(Provider<UserAgent> userAgentProvider, Provider<Context> contextProvider) {  
    this.userAgentProvider = userAgentProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiProviderFactory get() {  
    return provideNetworkService(userAgentProvider.get(), contextProvider.get());
  }

  public static NetworkServiceFactory create(Provider<UserAgent> userAgentProvider, Provider<Context> contextProvider) {  
    return new NetworkServiceFactory(userAgentProvider, contextProvider);
  }

  /**
   * On the module side, the method that returns ApiProviderFactory is named provideApiProviderFactory.
   */
  public static ApiProviderFactory provideNetworkService(UserAgent userAgent, Context context) {  
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiProviderFactory( userAgent,  context));
  }
}
