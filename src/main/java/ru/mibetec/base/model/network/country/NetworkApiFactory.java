/*
 * Dagger factory that supplies a CountrySettings by passing a Country to the module's create
 * method. get() pulls a Country from the provider on every call, so each request calls create
 * again with whatever country the provider returns at that moment.
 */
package ru.mibetec.base.model.network.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.country.Country;

public final class NetworkApiFactory implements Factory<CountrySettings> {
    private final CountrySettingsFactory module;

    private final javax.inject.Provider<Country> countryProvider;

    public NetworkApiFactory(CountrySettingsFactory module, javax.inject.Provider<Country> countryProvider) {
        this.module = module;
        this.countryProvider = countryProvider;
    }

    public static CountrySettings provideNetworkApi(CountrySettingsFactory instance,
            Country country) {
        // checkNotNullFromProvides throws NullPointerException if create returns null, so callers
        // never receive a null CountrySettings.
        return Preconditions.checkNotNullFromProvides(instance.create(country));
    }

    public static NetworkApiFactory create(CountrySettingsFactory module,
            javax.inject.Provider<Country> countryProvider) {
        return new NetworkApiFactory(module, countryProvider);
    }

    @Override
    public CountrySettings get() {
        return provideNetworkApi(module, countryProvider.get());
    }
}
