/*
 * Declares the Dagger Android injector for FailedFragment; its nested Builder creates one for each
 * instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import com.zenberel.delivery.ui.waiting_page.failed.FailedFragment;

public interface WaitingPageScreenSubcomponent extends AndroidInjector<FailedFragment> {

	public interface Builder extends AndroidInjector.Factory<FailedFragment> {
	}

}
