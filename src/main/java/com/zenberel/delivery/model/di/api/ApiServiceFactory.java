/*
 * Supplies a ContractApi for injection. get() takes an ApiProvider from its Provider and hands it
 * to the module's createContractApi. The static create and provideApiService let callers build the
 * factory, or run the provision, without an instance.
 */
package com.zenberel.delivery.model.di.api;

import com.zenberel.delivery.model.di.handlers.ContractApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ApiServiceFactory implements Factory<ContractApi> {
  private final ContractApiFactory module;

  private final Provider<ApiProvider> networkClient;

  public ApiServiceFactory(ContractApiFactory module, Provider<ApiProvider> networkClient) {
    this.module = module;
    this.networkClient = networkClient;
  }

  public static ApiServiceFactory create(ContractApiFactory module,
      Provider<ApiProvider> networkClient) {
    return new ApiServiceFactory(module, networkClient);
  }

  public static ContractApi provideApiService(ContractApiFactory module,
      ApiProvider networkClient) {
    // checkNotNullFromProvides throws if createContractApi returns null, so callers never receive
    // a null ContractApi.
    return Preconditions.checkNotNullFromProvides(module.createContractApi(networkClient));
  }

  @Override
  public ContractApi get() {
    return provideApiService(module, networkClient.get());
  }
}
