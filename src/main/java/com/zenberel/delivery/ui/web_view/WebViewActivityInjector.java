/*
 * Member injection helper that assigns the app config repository to a WebViewActivity's field.
 */
package com.zenberel.delivery.ui.web_view;

import app.appconfig.AppConfigRepository;

public final class WebViewActivityInjector {
    public static void injectAppConfigRepository(WebViewActivity instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }
}
