/*
 * Produces a ContractRemoteDataSourceImpl by combining two error handlers with a ContractApi. One
 * handler is typed to ContractTimeSlot and the other to the generic ResponseContainer, so the data
 * source gets a separate handler for each response shape. get() resolves all three Providers in
 * field order and passes them to provideHandler, which only calls the constructor.
 */
package com.zenberel.delivery.model.di.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.model.network.legacy_error.ErrorHandler;
import ru.mibetec.base.model.network.response.ResponseContainer;

public final class HandlerFactory implements Factory<ContractRemoteDataSourceImpl> {
  /**
   * ContractTimeSlot is written fully qualified because it is not imported. The two handler
   * Providers differ only in their type argument, so swapping them at a call site fails to
   * compile.
   */
  private final Provider<ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot>> contractErrorHandlerProvider;

  private final Provider<ErrorHandler<ResponseContainer>> baseErrorHandlerProvider;

  private final Provider<ContractApi> contractApiProvider;

  public HandlerFactory(
      Provider<ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot>> contractErrorHandlerProvider,
      Provider<ErrorHandler<ResponseContainer>> baseErrorHandlerProvider,
      Provider<ContractApi> contractApiProvider) {
    this.contractErrorHandlerProvider = contractErrorHandlerProvider;
    this.baseErrorHandlerProvider = baseErrorHandlerProvider;
    this.contractApiProvider = contractApiProvider;
  }

  public static HandlerFactory create(
      Provider<ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot>> contractErrorHandlerProvider,
      Provider<ErrorHandler<ResponseContainer>> baseErrorHandlerProvider,
      Provider<ContractApi> contractApiProvider) {
    return new HandlerFactory(contractErrorHandlerProvider, baseErrorHandlerProvider, contractApiProvider);
  }

  public static ContractRemoteDataSourceImpl provideHandler(
      ErrorHandler<com.zenberel.delivery.model.contract.dto.ContractTimeSlot> contractErrorHandler,
      ErrorHandler<ResponseContainer> baseErrorHandler, ContractApi contractApi) {
    return new ContractRemoteDataSourceImpl(contractErrorHandler, baseErrorHandler, contractApi);
  }

  @Override
  public ContractRemoteDataSourceImpl get() {
    // No null check is applied, unlike the module-backed factories, and each call builds a new
    // instance.
    return provideHandler(contractErrorHandlerProvider.get(), baseErrorHandlerProvider.get(), contractApiProvider.get());
  }
}
