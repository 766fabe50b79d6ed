package com.zenberel.delivery.ui.orders;

import app.appconfig.AppConfigRepository;

public final class HandSignatureActivityInjector {

    /**
     * Writes HandSignatureActivity's package-private messenger field, so it must share that
     * package.
     */
    public static void setMessenger(HandSignatureActivity signatureActivity, AppConfigRepository messenger) {
        signatureActivity.userSession = messenger;
    }
}
