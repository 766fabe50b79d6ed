package com.zenberel.delivery.ui.contract;

import com.zenberel.delivery.model.di.gateways.ContractRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ContractFlowSwitcher straight from its constructor, with no module involved. Each get()
 * makes a new instance.
 */
public final class ContractPresenterFactory implements Factory<ContractFlowSwitcher> {
    private final Provider<ContractRepository> interactorProvider;

    public ContractPresenterFactory(Provider<ContractRepository> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ContractPresenterFactory create(Provider<ContractRepository> interactorProvider) {
        return new ContractPresenterFactory(interactorProvider);
    }

    /**
     * Bypasses the provider for callers that already hold the repository.
     */
    public static ContractFlowSwitcher newInstance(ContractRepository interactor) {
        return new ContractFlowSwitcher(interactor);
    }

    @Override
    public ContractFlowSwitcher get() {
        return newInstance(interactorProvider.get());
    }
}
