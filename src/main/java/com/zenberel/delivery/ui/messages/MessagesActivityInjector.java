/*
 * Assigns the support configuration repository to a MessagesActivity's package-visible field.
 */
package com.zenberel.delivery.ui.messages;

import app.appconfig.AppConfigRepository;

public final class MessagesActivityInjector {
    public static void injectSupportConfig(MessagesActivity activity, AppConfigRepository supportConfig) {
        activity.supportConfig = supportConfig;
    }
}
