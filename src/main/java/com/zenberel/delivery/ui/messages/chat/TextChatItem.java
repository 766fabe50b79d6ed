package com.zenberel.delivery.ui.messages.chat;

import com.zenberel.delivery.ui.messages.chat.viewholders.ViewType;

/**
 * A ChatItem for a message
 */

public class TextChatItem extends ChatItem {

    String text;
    String timeLabel;
    String authorName;
    boolean outgoing;

    /**
     * Fields are package-private and not final, so code in this package can change them after
     * construction.
     */
    public TextChatItem(ViewType viewType, boolean outgoing, String authorName, String timeLabel, String messageText) {
        super(viewType);
        this.outgoing = outgoing;
        this.authorName = authorName;
        this.timeLabel = timeLabel;
        this.text = messageText;
    }

    public String getText() {
        return text;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isOutgoing() {
        return outgoing;
    }
}
