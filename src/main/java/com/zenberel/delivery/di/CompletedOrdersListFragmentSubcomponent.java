/*
 * Declares the Dagger Android injector for `CompletedOrdersListFragment`, with a `Factory` that
 * builds one for each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;

import dagger.android.AndroidInjector;

public interface CompletedOrdersListFragmentSubcomponent extends AndroidInjector<CompletedOrdersListFragment> {
    public interface Factory extends AndroidInjector.Factory<CompletedOrdersListFragment> {
    }
}
