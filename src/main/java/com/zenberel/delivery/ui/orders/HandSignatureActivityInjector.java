package com.zenberel.delivery.ui.orders;

import app.appconfig.AppConfigRepository;

public final class HandSignatureActivityInjector {

    /**
     * Writes HandSignatureActivity's package-private appConfigRepository field, so it must share
     * that package.
     */
    public static void setAppConfigRepository(HandSignatureActivity signatureActivity, AppConfigRepository appConfigRepository) {
        signatureActivity.appConfigRepository = appConfigRepository;
    }
}
