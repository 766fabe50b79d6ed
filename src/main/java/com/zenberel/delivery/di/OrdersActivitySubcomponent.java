/*
 * Declares the Dagger Android injector for `OrdersActivity`; its `Factory` builds one per given
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.OrdersActivity;

import dagger.android.AndroidInjector;

public interface OrdersActivitySubcomponent extends AndroidInjector<OrdersActivity> {
    public interface Factory extends AndroidInjector.Factory<OrdersActivity> {
    }
}
