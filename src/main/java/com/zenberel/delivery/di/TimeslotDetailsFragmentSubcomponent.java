/*
 * Declares the Dagger Android injector for TimeslotDetailsFragment; its nested Builder creates one
 * for each fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment;

import dagger.android.AndroidInjector;

public interface TimeslotDetailsFragmentSubcomponent extends AndroidInjector<TimeslotDetailsFragment>{

	public interface Builder extends AndroidInjector.Factory<TimeslotDetailsFragment> {
	}

}
