package com.zenberel.delivery.model.di.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.model.network.legacy_error.ErrorHandler;
import ru.mibetec.base.model.network.response.ResponseContainer;

/**
 * Builds ContractRemoteDataSourceImpl. The two ErrorHandler providers differ only in their type
 * argument, one for ContractTimeSlot and one for ResponseContainer, which keeps the compiler from
 * letting them trade places.
 */
public final class HandlerFactory implements Factory<ContractRemoteDataSourceImpl> {
  private final Provider<ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot>> successProvider;

  private final Provider<ErrorHandler<ResponseContainer>> failureProvider;

  private final Provider<ContractApi> repositoryProvider;

  public HandlerFactory(
      Provider<ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot>> successProvider,
      Provider<ErrorHandler<ResponseContainer>> failureProvider,
      Provider<ContractApi> repositoryProvider) {
    this.successProvider = successProvider;
    this.failureProvider = failureProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HandlerFactory create(
      Provider<ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot>> successProvider,
      Provider<ErrorHandler<ResponseContainer>> failureProvider,
      Provider<ContractApi> repositoryProvider) {
    return new HandlerFactory(successProvider, failureProvider, repositoryProvider);
  }

  /**
   * The constructor order is the ContractTimeSlot handler, the ResponseContainer handler, then
   * ContractApi. A new instance is made on every call.
   */
  public static ContractRemoteDataSourceImpl provideHandler(
      ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot> successHandler,
      ErrorHandler<ResponseContainer> failureHandler, ContractApi repository) {
    return new ContractRemoteDataSourceImpl(successHandler, failureHandler, repository);
  }

  @Override
  public ContractRemoteDataSourceImpl get() {
    return provideHandler(successProvider.get(), failureProvider.get(), repositoryProvider.get());
  }
}
