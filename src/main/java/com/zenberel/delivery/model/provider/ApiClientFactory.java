package com.zenberel.delivery.model.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Dagger factory for TopUpRepository. Each get resolves apiProvider again and calls
 * createRepository on the module. Nothing is cached here.
 */
public final class ApiClientFactory implements Factory<TopUpRepository> {
    private final TopUpRepositoryFactory module;

    private final Provider<ApiProvider> apiProvider;

    public ApiClientFactory(TopUpRepositoryFactory module,
                            Provider<ApiProvider> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static ApiClientFactory create(TopUpRepositoryFactory module,
                                          Provider<ApiProvider> apiProvider) {
        return new ApiClientFactory(module, apiProvider);
    }

    public static TopUpRepository provideClient(TopUpRepositoryFactory module,
                                                ApiProvider apiProvider) {
        // The repository goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(
                module.createRepository(apiProvider));
    }

    @Override
    public TopUpRepository get() {
        return provideClient(module, apiProvider.get());
    }
}
