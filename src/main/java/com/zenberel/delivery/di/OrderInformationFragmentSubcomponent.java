/*
 * Declares the Dagger Android injector for `OrderInformationFragment`, with a `Factory` building
 * one for each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;

import dagger.android.AndroidInjector;

public interface OrderInformationFragmentSubcomponent extends AndroidInjector<OrderInformationFragment> {
    public interface Factory extends AndroidInjector.Factory<OrderInformationFragment> {
    }
}
