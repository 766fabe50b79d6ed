/*
 * Assembles a ContractRepositoryImpl from a ContractApi, a ContractRemoteDataSource and a
 * ContractLocalDataSource. Each is held as a Provider and resolved only when get() runs.
 * provideGateway is the one place the constructor is called, so a change to its parameters must be
 * mirrored in the constructor, create and get.
 */
package com.zenberel.delivery.model.di.gateways;

import com.zenberel.delivery.model.di.handlers.ContractApi;
import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;
import com.zenberel.delivery.model.di.repositories.ContractLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GatewayFactory implements Factory<ContractRepositoryImpl> {
  private final Provider<ContractApi> contractApiProvider;

  private final Provider<ContractRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ContractLocalDataSource> localDataSourceProvider;

  public GatewayFactory(Provider<ContractApi> contractApiProvider,
      Provider<ContractRemoteDataSource> remoteDataSourceProvider, Provider<ContractLocalDataSource> localDataSourceProvider) {
    this.contractApiProvider = contractApiProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static GatewayFactory create(Provider<ContractApi> contractApiProvider,
      Provider<ContractRemoteDataSource> remoteDataSourceProvider, Provider<ContractLocalDataSource> localDataSourceProvider) {
    return new GatewayFactory(contractApiProvider, remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Argument order is api, then remote source, then local source, matching the
   * ContractRepositoryImpl constructor.
   */
  public static ContractRepositoryImpl provideGateway(ContractApi api,
      ContractRemoteDataSource remoteDataSource, ContractLocalDataSource localDataSource) {
    return new ContractRepositoryImpl(api, remoteDataSource, localDataSource);
  }

  @Override
  public ContractRepositoryImpl get() {
    // A new repository is built on every call, and nothing here caches it.
    return provideGateway(contractApiProvider.get(), remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }
}
