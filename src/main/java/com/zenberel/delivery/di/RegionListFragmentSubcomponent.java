/*
 * Declares the Dagger Android injector for RegionListFragment, with a Builder that creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.region.RegionListFragment;

import dagger.android.AndroidInjector;

public interface RegionListFragmentSubcomponent extends AndroidInjector<RegionListFragment> {

	public interface Builder extends AndroidInjector.Factory<RegionListFragment> {
	}

}
