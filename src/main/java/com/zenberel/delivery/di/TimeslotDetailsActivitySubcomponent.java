/*
 * Declares the Dagger Android injector for TimeslotDetailsActivity, whose nested Builder creates
 * one for each activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity;

import dagger.android.AndroidInjector;

public interface TimeslotDetailsActivitySubcomponent extends AndroidInjector<TimeslotDetailsActivity>{

	public interface Builder extends AndroidInjector.Factory<TimeslotDetailsActivity> {
	}

}
