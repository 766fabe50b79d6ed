package com.zenberel.delivery.ui.camera;

import app.appconfig.AppConfigRepository;

/**
 * Writes the field directly, so appConfigRepository must stay non-private.
 */
public final class CameraActivityInjector {
    public static void injectAppConfigRepository(CameraActivity instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }
}
