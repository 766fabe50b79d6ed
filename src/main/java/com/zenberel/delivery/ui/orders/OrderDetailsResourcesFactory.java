/*
 * Dagger factory that supplies Resources for the order details screen. get() fetches the activity
 * from its provider on each call and passes it to the static provideResources, which delegates to
 * ActivityResourcesProvider and throws if that returns null.
 */
package com.zenberel.delivery.ui.orders;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderDetailsResourcesFactory implements Factory<Resources> {
    private final Provider<OrderDetailsActivity> activityProvider;

    public OrderDetailsResourcesFactory(Provider<OrderDetailsActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Resources get() {
        return provideResources(activityProvider.get());
    }

    public static Resources provideResources(
            OrderDetailsActivity activity) {
        return Preconditions.checkNotNullFromProvides(
                ActivityResourcesProvider.INSTANCE.provideResources(activity));
    }
}
