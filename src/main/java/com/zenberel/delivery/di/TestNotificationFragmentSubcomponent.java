/*
 * Declares the Dagger Android injector for TestNotificationFragment, with a nested Builder that
 * creates one for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.test_notification.TestNotificationFragment;

import dagger.android.AndroidInjector;

public interface TestNotificationFragmentSubcomponent extends AndroidInjector<TestNotificationFragment> {

	public interface Builder extends AndroidInjector.Factory<TestNotificationFragment> {
	}

}
