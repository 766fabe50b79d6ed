/*
 * Builds an AbandonOrderUseCase from a ContractRemoteDataSource and an ErrorCodeMapper, each taken
 * from its own Provider. Unlike the module-backed factories here, it calls the constructor
 * directly and does not null-check the result.
 */
package com.zenberel.delivery.model.di.errors;

import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.model.network.legacy_error.ErrorCodeMapper;

public final class ErrorHandlerFactory implements Factory<AbandonOrderUseCase> {
  private final Provider<ContractRemoteDataSource> remoteDataSourceProvider;
  private final Provider<ErrorCodeMapper> errorCodeMapperProvider;

  public ErrorHandlerFactory(Provider<ContractRemoteDataSource> remoteDataSourceProvider, Provider<ErrorCodeMapper> errorCodeMapperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.errorCodeMapperProvider = errorCodeMapperProvider;
  }

  public static ErrorHandlerFactory create(Provider<ContractRemoteDataSource> remoteDataSourceProvider, Provider<ErrorCodeMapper> errorCodeMapperProvider) {
    return new ErrorHandlerFactory(remoteDataSourceProvider, errorCodeMapperProvider);
  }

  public static AbandonOrderUseCase provideErrorHandler(ContractRemoteDataSource remoteDataSource, ErrorCodeMapper errorCodeMapper) {
    return new AbandonOrderUseCase(remoteDataSource, errorCodeMapper);
  }

  @Override
  public AbandonOrderUseCase get() {
    // Each call asks both Providers again and constructs a fresh AbandonOrderUseCase, so sharing
    // one instance depends on scoping outside this class. The remote source is fetched before the
    // mapper.
    return provideErrorHandler(remoteDataSourceProvider.get(), errorCodeMapperProvider.get());
  }
}
