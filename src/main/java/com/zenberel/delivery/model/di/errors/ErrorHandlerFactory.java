package com.zenberel.delivery.model.di.errors;

import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.model.network.legacy_error.ErrorCodeMapper;

/**
 * Supplies AbandonOrderUseCase by calling its constructor directly rather than through a module
 * method.
 */
public final class ErrorHandlerFactory implements Factory<AbandonOrderUseCase> {
  private final Provider<ContractRemoteDataSource> handlerProvider;
  private final Provider<ErrorCodeMapper> legacyErrorProvider;

  public ErrorHandlerFactory(Provider<ContractRemoteDataSource> handlerProvider, Provider<ErrorCodeMapper> legacyErrorProvider) {
    this.handlerProvider = handlerProvider;
    this.legacyErrorProvider = legacyErrorProvider;
  }

  public static ErrorHandlerFactory create(Provider<ContractRemoteDataSource> handlerProvider, Provider<ErrorCodeMapper> legacyErrorProvider) {
    return new ErrorHandlerFactory(handlerProvider, legacyErrorProvider);
  }

  /**
   * Every get() builds a new AbandonOrderUseCase from freshly resolved dependencies. The data
   * source comes first and the error mapper second.
   */
  public static AbandonOrderUseCase provideErrorHandler(ContractRemoteDataSource handler, ErrorCodeMapper legacyErrorMapper) {
    return new AbandonOrderUseCase(handler, legacyErrorMapper);
  }

  @Override
  public AbandonOrderUseCase get() {
    return provideErrorHandler(handlerProvider.get(), legacyErrorProvider.get());
  }
}
