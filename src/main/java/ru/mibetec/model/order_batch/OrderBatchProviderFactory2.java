/*
 * Implements the Dagger Factory contract for OrderBatchRepository by forwarding to
 * OrderBatchProviderFactory.createOrderBatchProvider. get pulls an ApiProvider, a
 * CourierRepository and a CoreDaoProvider from the stored providers at call time and passes them,
 * with the module, to the static provideOrderBatch, which callers holding concrete instances can
 * use directly. Nothing is cached here, so whether repeated get calls share one repository depends
 * on the module and on the bindings behind the providers.
 */
package ru.mibetec.model.order_batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.courier.CourierRepository;

import app.data.room.resource.CoreDaoProvider;

import ru.mibetec.base.model.network.ApiProvider;

public final class OrderBatchProviderFactory2 implements Factory<OrderBatchRepository> {
    private final OrderBatchProviderFactory module;
    private final Provider<ApiProvider> networkClientProvider;
    private final Provider<CourierRepository> courierRepositoryProvider;
    private final Provider<CoreDaoProvider> dataProvider;

    public OrderBatchProviderFactory2(
            OrderBatchProviderFactory module,
            Provider<ApiProvider> networkClientProvider,
            Provider<CourierRepository> courierRepositoryProvider,
            Provider<CoreDaoProvider> dataProvider) {
        this.module = module;
        this.networkClientProvider = networkClientProvider;
        this.courierRepositoryProvider = courierRepositoryProvider;
        this.dataProvider = dataProvider;
    }

    /**
     * Static constructor shortcut; it only stores the arguments, so none of the providers is
     * queried until get runs.
     */
    public static OrderBatchProviderFactory2 create(
            OrderBatchProviderFactory module,
            Provider<ApiProvider> networkClientProvider,
            Provider<CourierRepository> courierRepositoryProvider,
            Provider<CoreDaoProvider> dataProvider) {
        return new OrderBatchProviderFactory2(module, networkClientProvider, courierRepositoryProvider, dataProvider);
    }

    public static OrderBatchRepository provideOrderBatch(
            OrderBatchProviderFactory module,
            ApiProvider networkClientProvider,
            CourierRepository courierRepository,
            CoreDaoProvider dataProvider) {
        // The module's result passes through checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.createOrderBatchProvider(networkClientProvider, courierRepository, dataProvider));
    }

    /**
     * A null from createOrderBatchProvider surfaces as a NullPointerException from
     * checkNotNullFromProvides rather than a null repository.
     */
    @Override
    public OrderBatchRepository get() {
        return provideOrderBatch(
                module, networkClientProvider.get(), courierRepositoryProvider.get(), dataProvider.get());
    }
}
