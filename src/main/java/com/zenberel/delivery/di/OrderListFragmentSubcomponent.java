/*
 * Declares the Dagger Android injector for RateClientFragment; its nested Builder creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import com.zenberel.delivery.ui.orders.countryinjectors.RateClientFragment;

public interface OrderListFragmentSubcomponent extends AndroidInjector<RateClientFragment> {

	public interface Builder extends AndroidInjector.Factory<RateClientFragment> {
	}

}
