/*
 * Dagger factory for SessionStorage. get() reads the Context and the Country from their providers
 * and passes both to SessionStoreFactory's shared instance, whose result must not be null.
 */
package ru.mibetec.base.model.session;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class SessionFactory implements Factory<SessionStorage> {
    private final Provider<Context> contextProvider;
    private final Provider<Country> countryProvider;

    public SessionFactory(Provider<Context> contextProvider, Provider<Country> countryProvider) {
        this.contextProvider = contextProvider;
        this.countryProvider = countryProvider;
    }

    public static SessionFactory create(Provider<Context> contextProvider,
                                        Provider<Country> countryProvider) {
        return new SessionFactory(contextProvider, countryProvider);
    }

    public static SessionStorage provideSession(Context context, Country country) {
        // A null store from getSessionStore raises NullPointerException here rather than being
        // injected.
        return Preconditions.checkNotNullFromProvides(SessionStoreFactory.INSTANCE.getSessionStore(context, country));
    }

    @Override
    public SessionStorage get() {
        // Both providers are queried on every call, so the context and country passed in are the
        // ones current at that moment, not values captured when the factory was built.
        return provideSession(contextProvider.get(), countryProvider.get());
    }
}
