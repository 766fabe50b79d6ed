/*
 * Declares the Dagger Android injector for TimeslotBookingFragment; its nested Builder creates one
 * for each fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment;

import dagger.android.AndroidInjector;

public interface TimeslotBookingFragmentSubcomponent extends AndroidInjector<TimeslotBookingFragment> {

	public interface Builder extends AndroidInjector.Factory<TimeslotBookingFragment> {
	}

}
