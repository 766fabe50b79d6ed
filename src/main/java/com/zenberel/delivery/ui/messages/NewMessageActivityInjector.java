/*
 * Assigns the topic list provider and the country to a NewMessageActivity's package-visible
 * fields; each method sets its one field independently.
 */
package com.zenberel.delivery.ui.messages;

import com.zenberel.delivery.model.messages.topics.MessageTopicListProvider;

import ru.mibetec.base.model.country.Country;

public final class NewMessageActivityInjector {
    public static void injectTopicsModel(NewMessageActivity activity, MessageTopicListProvider model) {
        activity.messagesRepository = model;
    }

    public static void injectCountry(NewMessageActivity activity, Country country) {
        activity.country = country;
    }
}
