/*
 * Dagger factory that produces OrderExecutionManager from an app config repository and a country.
 * get() reads both providers and builds a new manager on every call, without caching. create and
 * newInstance are static shortcuts: one builds the factory, the other builds a manager from ready
 * values.
 */
package com.zenberel.delivery.ui.orders;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;

import ru.mibetec.base.model.country.Country;

public final class OrderPresenterFactory implements Factory<OrderExecutionManager> {
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;
    private final Provider<Country> countryProvider;

    public OrderPresenterFactory(Provider<AppConfigRepository> appConfigRepositoryProvider,
                                 Provider<Country> countryProvider) {
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.countryProvider = countryProvider;
    }

    @Override
    public OrderExecutionManager get() {
        // Both providers are queried on each get(), so a change in what they supply reaches every
        // manager built afterwards.
        return newInstance(appConfigRepositoryProvider.get(), countryProvider.get());
    }

    public static OrderPresenterFactory create(Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<Country> countryProvider) {
        return new OrderPresenterFactory(appConfigRepositoryProvider, countryProvider);
    }

    public static OrderExecutionManager newInstance(AppConfigRepository appConfigRepository, Country country) {
        return new OrderExecutionManager(appConfigRepository, country);
    }
}
