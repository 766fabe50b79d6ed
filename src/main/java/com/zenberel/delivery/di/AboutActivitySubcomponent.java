/*
 * Declares the Dagger Android injector for AboutActivity, whose Builder creates it for each
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.about.AboutActivity;

import dagger.android.AndroidInjector;

public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

	public interface Builder extends AndroidInjector.Factory<AboutActivity> {
	}

}
