/*
 * Declares the Dagger Android injector for ActiveOrdersListFragment; its nested Builder is the
 * factory that creates one for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment;

import dagger.android.AndroidInjector;

public interface ActiveOrdersListFragmentSubcomponent extends AndroidInjector<ActiveOrdersListFragment> {

	public interface Builder extends AndroidInjector.Factory<ActiveOrdersListFragment> {
	}

}
