/*
 * Declares the Dagger Android injector for DelayedCheckInFlowActivity; its Builder creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;

import dagger.android.AndroidInjector;

public interface DelayedCheckInFlowActivitySubcomponent extends AndroidInjector<DelayedCheckInFlowActivity> {

	public interface Builder extends AndroidInjector.Factory<DelayedCheckInFlowActivity> {
	}

}
