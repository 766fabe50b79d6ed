package com.zenberel.delivery.permission.context;

import android.content.Context;

import dagger.internal.c_2;

import g.a.a;

/**
 * Creates a new ProposalPreferences from the injected context on every get(). Instances are not
 * shared between calls.
 */
public final class ContextBoundFactory implements c_2<ProposalPreferences> {
    private final a<Context> contextProvider;

    public ContextBoundFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundFactory create(a<Context> contextProvider) {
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
