package com.zenberel.delivery.ui.messages;

import app.core.support.config.SupportConfig;

public final class MessagesActivityInjector {
    /**
     * Sets the field directly. Must run before the activity reads supportConfig.
     */
    public static void injectModel(MessagesActivity object, SupportConfig model) {
        object.supportConfig = model;
    }
}
