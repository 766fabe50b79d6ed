/*
 * Declares the Dagger Android injector for TestUtilsActivity; its Builder creates one for each
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.TestUtilsActivity;

import dagger.android.AndroidInjector;

public interface TestUtilsActivitySubcomponent extends AndroidInjector<TestUtilsActivity> {

	public interface Builder extends AndroidInjector.Factory<TestUtilsActivity> {
	}

}
