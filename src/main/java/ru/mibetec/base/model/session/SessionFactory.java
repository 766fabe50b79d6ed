package ru.mibetec.base.model.session;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import ru.mibetec.base.model.country.Country;

/**
 * Both providers are read on every get(), so the store is looked up for the Context and Country
 * current at that moment.
 */
public final class SessionFactory implements Factory<SessionStorage> {
    private final a<Context> contextProvider;
    private final a<Country> countryProvider;

    public SessionFactory(a<Context> contextProvider, a<Country> countryProvider) {
        this.contextProvider = contextProvider;
        this.countryProvider = countryProvider;
    }

    public static SessionFactory create(a<Context> contextProvider,
                                        a<Country> countryProvider) {
        return new SessionFactory(contextProvider, countryProvider);
    }

    public static SessionStorage provideSession(Context context, Country country) {
        // This factory does no caching of its own; any reuse of stores is up to
        // SessionStoreFactory.
        return Preconditions.e(SessionStoreFactory.INSTANCE.getSessionStore(context, country));
    }

    @Override
    public SessionStorage get() {
        return provideSession(contextProvider.get(), countryProvider.get());
    }
}
