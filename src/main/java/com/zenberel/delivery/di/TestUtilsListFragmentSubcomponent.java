/*
 * Declares the Dagger Android injector for TestUtilsListFragment, whose nested Builder creates one
 * for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment;

import dagger.android.AndroidInjector;

public interface TestUtilsListFragmentSubcomponent extends AndroidInjector<TestUtilsListFragment> {

	public interface Builder extends AndroidInjector.Factory<TestUtilsListFragment> {
	}

}
