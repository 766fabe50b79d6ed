/*
 * Dagger factory for ProposalPreferences that holds an unresolved Context provider; each get
 * resolves it and constructs a new ProposalPreferences, so this factory never hands out a shared
 * instance. newInstance builds one directly from a given Context.
 */
package com.zenberel.delivery.permission.context;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<ProposalPreferences> {
    private final Provider<Context> contextProvider;

    public ContextBoundFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundFactory create(Provider<Context> contextProvider) {
        return new ContextBoundFactory(contextProvider);
    }

    public static ProposalPreferences newInstance(Context context) {
        return new ProposalPreferences(context);
    }

    @Override
    public ProposalPreferences get() {
        return newInstance(contextProvider.get());
    }
}
