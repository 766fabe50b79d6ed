/*
 * WebView that runs page JavaScript under a default WebChromeClient with multiple-window support
 * turned off; setUrl just starts loading the given URL through loadUrl.
 */
package com.zenberel.delivery.ui.messages.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsWebView extends WebView {

	public JsWebView(Context context) {
		super(context);

		WebChromeClient webChromeClient = new WebChromeClient();
		getSettings().setJavaScriptEnabled(true);
		getSettings().setSupportMultipleWindows(false);
		setWebChromeClient(webChromeClient);
	}

	public void setUrl(String url) {
		loadUrl(url);
	}

}
