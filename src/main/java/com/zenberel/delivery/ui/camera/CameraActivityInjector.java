package com.zenberel.delivery.ui.camera;

import app.appconfig.AppConfigRepository;

/**
 * Writes the field directly, so dataModel must stay non-private.
 */
public final class CameraActivityInjector {
    public static void injectPresenter(CameraActivity instance, AppConfigRepository presenter) {
        instance.dataModel = presenter;
    }
}
