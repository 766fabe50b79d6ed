/*
 * Declares the Dagger Android injector for WaitingPageTextRequisiteFragment, whose nested Builder
 * creates one for each fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageTextRequisiteFragment;

import dagger.android.AndroidInjector;

public interface WaitingPageTextRequisiteFragmentSubcomponent extends AndroidInjector<WaitingPageTextRequisiteFragment> {

	public interface Builder extends AndroidInjector.Factory<WaitingPageTextRequisiteFragment> {
	}

}
