/*
 * Declares the Dagger Android injector for MessageTopicsActivity; the nested Builder creates one
 * for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.MessageTopicsActivity;

import dagger.android.AndroidInjector;

public interface MessageTopicsActivitySubcomponent extends AndroidInjector<MessageTopicsActivity> {

	public interface Builder extends AndroidInjector.Factory<MessageTopicsActivity> {
	}

}
