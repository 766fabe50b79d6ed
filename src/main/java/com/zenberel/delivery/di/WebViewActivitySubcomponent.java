/*
 * Declares the Dagger Android injector for WebViewActivity; its Builder creates one for each
 * instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.web_view.WebViewActivity;

import dagger.android.AndroidInjector;

public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {

	public interface Builder extends AndroidInjector.Factory<WebViewActivity> {
	}

}
