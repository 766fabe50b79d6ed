/*
 * Declares the Dagger Android injector for DateTimeIntervalPickerFragment; its Builder creates one
 * for each fragment instance.
 */
package com.zenberel.delivery.di;

import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFragment;

import dagger.android.AndroidInjector;

public interface DateTimeIntervalPickerFragmentSubcomponent extends AndroidInjector<DateTimeIntervalPickerFragment> {

	public interface Builder extends AndroidInjector.Factory<DateTimeIntervalPickerFragment> {
	}

}
