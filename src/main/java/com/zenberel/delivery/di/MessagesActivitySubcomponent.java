/*
 * Declares the Dagger Android injector for MessagesActivity, with a Builder that creates one for
 * each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.MessagesActivity;

import dagger.android.AndroidInjector;

public interface MessagesActivitySubcomponent extends AndroidInjector<MessagesActivity> {

	public interface Builder extends AndroidInjector.Factory<MessagesActivity> {
	}

}
