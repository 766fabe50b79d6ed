/*
 * Provides NavigatorPreferences to Dagger by calling NavigatorStorageFactory.create with the
 * current Country. get() resolves the Country provider on every call and delegates to
 * provideNavigatorPreferences, and create() wires the two inputs.
 */
package com.zenberel.delivery.model.navigatorprefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class CountryDaoFactory implements Factory<NavigatorPreferences> {
    private final NavigatorStorageFactory factory;
    private final Provider<Country> countryProvider;
    public CountryDaoFactory(NavigatorStorageFactory factory, Provider<Country> countryProvider) {
        this.factory = factory;
        this.countryProvider = countryProvider;
    }

    @Override
    public NavigatorPreferences get() {
        return provideNavigatorPreferences(factory, countryProvider.get());
    }

    public static CountryDaoFactory create(NavigatorStorageFactory factory, Provider<Country> countryProvider) {
        return new CountryDaoFactory(factory, countryProvider);
    }

    public static NavigatorPreferences provideNavigatorPreferences(NavigatorStorageFactory factory, Country country) {
        // checkNotNullFromProvides turns a null from factory.create into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(factory.create(country));
    }

}
