package com.zenberel.delivery.model.di.gateways;

import com.zenberel.delivery.model.di.handlers.ContractApi;
import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;
import com.zenberel.delivery.model.di.repositories.ContractLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ContractRepositoryImpl from the API, the remote data source and the local data source,
 * passed in that order.
 */
public final class GatewayFactory implements Factory<ContractRepositoryImpl> {
  private final Provider<ContractApi> repositoryProvider;

  private final Provider<ContractRemoteDataSource> mapperProvider;

  private final Provider<ContractLocalDataSource> storeProvider;

  public GatewayFactory(Provider<ContractApi> repositoryProvider,
      Provider<ContractRemoteDataSource> mapperProvider, Provider<ContractLocalDataSource> storeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.storeProvider = storeProvider;
  }

  public static GatewayFactory create(Provider<ContractApi> repositoryProvider,
      Provider<ContractRemoteDataSource> mapperProvider, Provider<ContractLocalDataSource> storeProvider) {
    return new GatewayFactory(repositoryProvider, mapperProvider, storeProvider);
  }

  public static ContractRepositoryImpl provideGateway(ContractApi repository,
      ContractRemoteDataSource mapper, ContractLocalDataSource store) {
    return new ContractRepositoryImpl(repository, mapper, store);
  }

  /**
   * Each call resolves all three providers and constructs a new ContractRepositoryImpl. The three
   * dependencies have distinct types, so the compiler catches a reordered call.
   */
  @Override
  public ContractRepositoryImpl get() {
    return provideGateway(repositoryProvider.get(), mapperProvider.get(), storeProvider.get());
  }
}
