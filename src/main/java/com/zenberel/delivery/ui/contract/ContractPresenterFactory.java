/*
 * Dagger factory that builds a new ContractFlowSwitcher around the repository on each get().
 * create wraps a provider, and newInstance builds a switcher from a repository already in hand,
 * with no module involved.
 */
package com.zenberel.delivery.ui.contract;

import com.zenberel.delivery.model.di.gateways.ContractRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractPresenterFactory implements Factory<ContractFlowSwitcher> {
    private final Provider<ContractRepository> contractRepositoryProvider;

    public ContractPresenterFactory(Provider<ContractRepository> contractRepositoryProvider) {
        this.contractRepositoryProvider = contractRepositoryProvider;
    }

    public static ContractPresenterFactory create(Provider<ContractRepository> contractRepositoryProvider) {
        return new ContractPresenterFactory(contractRepositoryProvider);
    }

    public static ContractFlowSwitcher newInstance(ContractRepository contractRepository) {
        return new ContractFlowSwitcher(contractRepository);
    }

    @Override
    public ContractFlowSwitcher get() {
        // A fresh switcher per call; any sharing comes from the repository provider.
        return newInstance(contractRepositoryProvider.get());
    }
}
