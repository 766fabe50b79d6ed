/*
 * Dagger Android injector for `SessionContentProvider`, with a nested `Factory` that creates one
 * bound to a given provider instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import ru.mibetec.base.model.session.SessionContentProvider;

public interface SessionContentProviderSubcomponent extends AndroidInjector<SessionContentProvider> {
    public interface Factory extends AndroidInjector.Factory<SessionContentProvider> {
    }
}
