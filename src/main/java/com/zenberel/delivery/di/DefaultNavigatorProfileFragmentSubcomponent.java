/*
 * Declares the Dagger Android injector for DefaultNavigatorProfileFragment, with a Builder that
 * creates one for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragment;

import dagger.android.AndroidInjector;

public interface DefaultNavigatorProfileFragmentSubcomponent extends AndroidInjector<DefaultNavigatorProfileFragment> {

	public interface Builder extends AndroidInjector.Factory<DefaultNavigatorProfileFragment> {
	}

}
