/*
 * A chat list entry for one message, holding its text, time label, image url and whether it is
 * outgoing; the values are set once in the constructor and read through getters.
 */
package com.zenberel.delivery.ui.messages.chat;

import com.zenberel.delivery.ui.messages.chat.viewholders.ViewType;

/**
 * A ChatItem for a message
 */

public class TextChatItem extends ChatItem {

    String imageUrl;
    String timeLabel;
    String messageText;
    boolean outgoing;

    public TextChatItem(ViewType viewType, boolean outgoing, String messageText, String timeLabel, String imageUrl) {
        super(viewType);
        this.outgoing = outgoing;
        this.messageText = messageText;
        this.timeLabel = timeLabel;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public String getMessageText() {
        return messageText;
    }

    public boolean isOutgoing() {
        return outgoing;
    }
}
