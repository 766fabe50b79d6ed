/*
 * Supplies an OrderFilterRepository by giving the injected ApiProvider to the module's
 * createRepository. get() resolves the ApiProvider and delegates to the static provideApiService,
 * which throws if the module returns null.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ApiServiceFactory implements Factory<OrderFilterRepository> {
  private final OrderFilterRepositoryFactory networkModule;

  private final Provider<ApiProvider> networkServiceProvider;

  public ApiServiceFactory(OrderFilterRepositoryFactory networkModule,
      Provider<ApiProvider> networkServiceProvider) {
    this.networkModule = networkModule;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public OrderFilterRepository get() {
    // The ApiProvider is fetched on every call, so repeated get() calls ask the module for a new
    // repository each time.
    return provideApiService(networkModule, networkServiceProvider.get());
  }

  public static ApiServiceFactory create(OrderFilterRepositoryFactory networkModule,
      Provider<ApiProvider> networkServiceProvider) {
    return new ApiServiceFactory(networkModule, networkServiceProvider);
  }

  public static OrderFilterRepository provideApiService(OrderFilterRepositoryFactory networkModule,
      ApiProvider networkService) {
    // The module's result goes through a null check, so a null repository never reaches injection
    // sites.
    return Preconditions.checkNotNullFromProvides(networkModule.createRepository(networkService));
  }
}
