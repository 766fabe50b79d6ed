/*
 * Declares the Dagger Android injector for ApprovedFragment, whose nested Builder creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import com.zenberel.delivery.ui.waiting_page.approved.ApprovedFragment;

public interface ApprovedFragmentSubcomponent extends AndroidInjector<ApprovedFragment> {

	public interface Builder extends AndroidInjector.Factory<ApprovedFragment> {
	}

}
