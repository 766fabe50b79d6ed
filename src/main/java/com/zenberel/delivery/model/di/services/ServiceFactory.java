/*
 * Supplies a ManualAssignRepository by calling the module's createRepository with an ApiProvider
 * and a ContractRepository. Both are resolved from their Providers on each get(). The result
 * passes through checkNotNullFromProvides, which throws if the module returns null.
 */
package com.zenberel.delivery.model.di.services;

import com.zenberel.delivery.model.di.gateways.ContractRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

public final class ServiceFactory implements Factory<ManualAssignRepository> {
  private final ManualAssignRepositoryFactory module;

  private final Provider<ApiProvider> networkClient;

  /**
   * get() resolves this ContractRepository on every call, so the binding behind it must be able to
   * supply a value before this factory can succeed.
   */
  private final Provider<ContractRepository> contractRepository;

  public ServiceFactory(ManualAssignRepositoryFactory module, Provider<ApiProvider> networkClient,
      Provider<ContractRepository> contractRepository) {
    this.module = module;
    this.networkClient = networkClient;
    this.contractRepository = contractRepository;
  }

  public static ServiceFactory create(ManualAssignRepositoryFactory module,
      Provider<ApiProvider> networkClient, Provider<ContractRepository> contractRepository) {
    return new ServiceFactory(module, networkClient, contractRepository);
  }

  public static ManualAssignRepository provideService(ManualAssignRepositoryFactory module,
      ApiProvider networkClient, ContractRepository contractRepository) {
    return Preconditions.checkNotNullFromProvides(module.createRepository(networkClient, contractRepository));
  }

  @Override
  public ManualAssignRepository get() {
    return provideService(module, networkClient.get(), contractRepository.get());
  }
}
