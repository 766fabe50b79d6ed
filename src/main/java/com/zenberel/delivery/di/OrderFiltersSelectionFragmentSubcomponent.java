/*
 * Dagger Android injector for `OrderFiltersSelectionFragment`; the nested `Factory` creates an
 * injector bound to each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;

import dagger.android.AndroidInjector;

public interface OrderFiltersSelectionFragmentSubcomponent extends AndroidInjector<OrderFiltersSelectionFragment> {
    public interface Factory extends AndroidInjector.Factory<OrderFiltersSelectionFragment> {
    }
}
