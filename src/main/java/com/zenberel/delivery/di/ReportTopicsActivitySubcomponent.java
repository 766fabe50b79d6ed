/*
 * Declares the Dagger Android injector for ReportTopicsActivity; its nested Builder creates one
 * for each instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.ReportTopicsActivity;

import dagger.android.AndroidInjector;

public interface ReportTopicsActivitySubcomponent extends AndroidInjector<ReportTopicsActivity> {

	public interface Builder extends AndroidInjector.Factory<ReportTopicsActivity> {
	}

}
