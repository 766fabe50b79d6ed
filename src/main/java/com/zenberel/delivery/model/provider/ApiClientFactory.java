package com.zenberel.delivery.model.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory for TopUpRepository. Each get resolves configProvider again and calls
 * createRepository on the module. Nothing is cached here.
 */
public final class ApiClientFactory implements Factory<TopUpRepository> {
    private final TopUpRepositoryFactory module;

    private final Provider<ApiProvider> configProvider;

    public ApiClientFactory(TopUpRepositoryFactory module,
                            Provider<ApiProvider> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static ApiClientFactory create(TopUpRepositoryFactory module,
                                          Provider<ApiProvider> configProvider) {
        return new ApiClientFactory(module, configProvider);
    }

    public static TopUpRepository provideClient(TopUpRepositoryFactory module, ApiProvider config) {
        // The repository goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(
                module.createRepository(config));
    }

    @Override
    public TopUpRepository get() {
        return provideClient(module, configProvider.get());
    }
}
