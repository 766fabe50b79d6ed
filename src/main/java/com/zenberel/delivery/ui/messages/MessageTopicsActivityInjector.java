/*
 * Assigns the topic list provider to a MessageTopicsActivity's package-visible repository field.
 */
package com.zenberel.delivery.ui.messages;

import com.zenberel.delivery.model.messages.topics.MessageTopicListProvider;

public final class MessageTopicsActivityInjector {
    public static void injectModel(MessageTopicsActivity activity, MessageTopicListProvider model) {
        activity.messagesRepository = model;
    }
}
