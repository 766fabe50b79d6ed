/*
 * Declares the Dagger Android injector for RouteActivity; its Builder creates one for each
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.RouteActivity;

import dagger.android.AndroidInjector;

public interface RouteActivitySubcomponent extends AndroidInjector<RouteActivity> {

	public interface Builder extends AndroidInjector.Factory<RouteActivity> {
	}

}
