/*
 * Declares the Dagger Android injector for MapWrapperFragment, whose Builder creates one for each
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.maps.MapWrapperFragment;

import dagger.android.AndroidInjector;

public interface MapWrapperFragmentSubcomponent extends AndroidInjector<MapWrapperFragment> {

	public interface Builder extends AndroidInjector.Factory<MapWrapperFragment> {
	}

}
