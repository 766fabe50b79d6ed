package com.zenberel.delivery.ui.orders;

import android.content.res.Resources;

import dagger.internal.c_2;
import dagger.internal.f_2;

public final class OrderDetailsResourcesFactory implements c_2<Resources> {
    /**
     * Resources come from ActivityResourcesProvider for the given activity.
     */
    public static Resources provideResources(
            OrderDetailsActivity module) {
        return f_2.e(
                ActivityResourcesProvider.INSTANCE.provideResources(module));
    }
}
