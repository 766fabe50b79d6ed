/*
 * Declares the Dagger Android injector for NavigatorProposalDialog; its Builder creates one for
 * each dialog instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import com.zenberel.delivery.ui.navigator.NavigatorProposalDialog;

public interface NavigatorSubcomponent extends AndroidInjector<NavigatorProposalDialog> {

	public interface Builder extends AndroidInjector.Factory<NavigatorProposalDialog> {
	}

}
