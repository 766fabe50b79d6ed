/*
 * Declares the Dagger Android injector for MigrationPopupFragment; its nested Builder creates one
 * for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.migration.MigrationPopupFragment;

import dagger.android.AndroidInjector;

public interface MigrationPopupFragmentSubcomponent extends AndroidInjector<MigrationPopupFragment> {

	public interface Builder extends AndroidInjector.Factory<MigrationPopupFragment> {
	}

}
