/*
 * Declares the Dagger Android injector for NewMessageActivity, with a Builder that creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.NewMessageActivity;

import dagger.android.AndroidInjector;

public interface NewMessageActivitySubcomponent extends AndroidInjector<NewMessageActivity> {

	public interface Builder extends AndroidInjector.Factory<NewMessageActivity> {
	}

}
