package com.zenberel.delivery.ui.orders;

import dagger.internal.c_2;

import g.a.a;

import app.appconfig.AppConfigRepository;

import ru.mibetec.base.model.country.Country;

/**
 * Builds an OrderExecutionManager. get() calls both providers and creates a new manager on every
 * call, and nothing is cached here. newInstance is for callers that already hold the values.
 */
public final class OrderPresenterFactory implements c_2<OrderExecutionManager> {
    private final a<AppConfigRepository> appConfigRepositoryProvider;
    private final a<Country> countryProvider;

    public OrderPresenterFactory(a<AppConfigRepository> appConfigRepositoryProvider,
                                 a<Country> countryProvider) {
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.countryProvider = countryProvider;
    }

    @Override
    public OrderExecutionManager get() {
        return newInstance(appConfigRepositoryProvider.get(), countryProvider.get());
    }

    public static OrderPresenterFactory create(a<AppConfigRepository> appConfigRepositoryProvider, a<Country> countryProvider) {
        return new OrderPresenterFactory(appConfigRepositoryProvider, countryProvider);
    }

    public static OrderExecutionManager newInstance(AppConfigRepository appConfigRepository, Country country) {
        return new OrderExecutionManager(appConfigRepository, country);
    }
}
