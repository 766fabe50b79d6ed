package ru.mibetec.model.order_batch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import app.courier.CourierRepository;

import app.data.room.resource.CoreDaoProvider;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Builds an OrderBatchRepository through the module. No instance is kept here, so every get() asks
 * the module again.
 */
public final class OrderBatchProviderFactory2 implements Factory<OrderBatchRepository> {
    private final OrderBatchProviderFactory module;
    private final a<ApiProvider> networkClientProvider;
    /**
     * Supplies the CourierRepository, which is the second argument of createOrderBatchProvider.
     */
    private final a<CourierRepository> locationProvider;
    private final a<CoreDaoProvider> dataProvider;

    public OrderBatchProviderFactory2(
            OrderBatchProviderFactory module,
            a<ApiProvider> networkClientProvider,
            a<CourierRepository> locationProvider,
            a<CoreDaoProvider> dataProvider) {
        this.module = module;
        this.networkClientProvider = networkClientProvider;
        this.locationProvider = locationProvider;
        this.dataProvider = dataProvider;
    }

    public static OrderBatchProviderFactory2 create(
            OrderBatchProviderFactory module,
            a<ApiProvider> networkClientProvider,
            a<CourierRepository> locationProvider,
            a<CoreDaoProvider> dataProvider) {
        return new OrderBatchProviderFactory2(module, networkClientProvider, locationProvider, dataProvider);
    }

    public static OrderBatchRepository provideOrderBatch(
            OrderBatchProviderFactory module,
            ApiProvider networkClientProvider,
            CourierRepository locationProvider,
            CoreDaoProvider dataProvider) {
        // The module's result passes through Preconditions.e before it is returned.
        return Preconditions.e(module.createOrderBatchProvider(networkClientProvider, locationProvider, dataProvider));
    }

    @Override
    public OrderBatchRepository get() {
        // Arguments must keep the module's order: network client, courier repository, DAO
        // provider. All three providers are read on every call.
        return provideOrderBatch(
                module, networkClientProvider.get(), locationProvider.get(), dataProvider.get());
    }
}
