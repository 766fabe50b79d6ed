package com.zenberel.delivery.ui.orders;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailsResourcesFactory implements Factory<Resources> {
    /**
     * Resources come from ActivityResourcesProvider for the given activity.
     */
    public static Resources provideResources(
            OrderDetailsActivity module) {
        return Preconditions.checkNotNullFromProvides(
                ActivityResourcesProvider.INSTANCE.provideResources(module));
    }
}
