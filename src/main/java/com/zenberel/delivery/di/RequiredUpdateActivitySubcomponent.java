/*
 * Declares the Dagger Android injector for RequiredUpdateActivity, whose nested Builder creates
 * one for each activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity;

import dagger.android.AndroidInjector;

public interface RequiredUpdateActivitySubcomponent extends AndroidInjector<RequiredUpdateActivity> {

	public interface Builder extends AndroidInjector.Factory<RequiredUpdateActivity> {
	}

}
