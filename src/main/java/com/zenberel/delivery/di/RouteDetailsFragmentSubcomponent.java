/*
 * Declares the Dagger Android injector for RouteDetailsFragment, whose nested Builder creates one
 * for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment;

import dagger.android.AndroidInjector;

public interface RouteDetailsFragmentSubcomponent extends AndroidInjector<RouteDetailsFragment> {

	public interface Builder extends AndroidInjector.Factory<RouteDetailsFragment> {
	}

}
