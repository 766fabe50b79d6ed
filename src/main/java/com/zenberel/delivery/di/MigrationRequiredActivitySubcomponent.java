/*
 * Declares the Dagger Android injector for MigrationRequiredActivity, whose nested Builder creates
 * one for each activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.migration.MigrationRequiredActivity;

import dagger.android.AndroidInjector;

public interface MigrationRequiredActivitySubcomponent extends AndroidInjector<MigrationRequiredActivity> {

	public interface Builder extends AndroidInjector.Factory<MigrationRequiredActivity> {
	}

}
