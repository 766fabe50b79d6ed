/*
 * Declares the Dagger Android injector for NumberFragment; its Builder creates one for each
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.number.NumberFragment;

import dagger.android.AndroidInjector;

public interface NumberFragmentSubcomponent extends AndroidInjector<NumberFragment> {

	public interface Builder extends AndroidInjector.Factory<NumberFragment> {
	}

}
