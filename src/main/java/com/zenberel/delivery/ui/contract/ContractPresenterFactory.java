package com.zenberel.delivery.ui.contract;

import com.zenberel.delivery.model.di.gateways.ContractRepository;

import dagger.internal.Factory;

import g.a.a;

/**
 * Builds ContractFlowSwitcher straight from its constructor, with no module involved. Each get()
 * makes a new instance.
 */
public final class ContractPresenterFactory implements Factory<ContractFlowSwitcher> {
    private final a<ContractRepository> interactorProvider;

    public ContractPresenterFactory(a<ContractRepository> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ContractPresenterFactory create(a<ContractRepository> interactorProvider) {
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
