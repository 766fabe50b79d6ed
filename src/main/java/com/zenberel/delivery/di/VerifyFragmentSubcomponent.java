/*
 * Declares the Dagger Android injector for VerifyFragment, with a Builder that creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;

import dagger.android.AndroidInjector;

public interface VerifyFragmentSubcomponent extends AndroidInjector<VerifyFragment> {

	public interface Builder extends AndroidInjector.Factory<VerifyFragment> {
	}

}
