/*
 * Declares the Dagger Android injector for DelayedCheckInFragment, whose Builder creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFragment;

import dagger.android.AndroidInjector;

public interface DelayedCheckInFragmentSubcomponent extends AndroidInjector<DelayedCheckInFragment> {

	public interface Builder extends AndroidInjector.Factory<DelayedCheckInFragment> {
	}

}
