/*
 * Holds the fixed text, order id, topic id and file of one message queued by ChatManager, plus a
 * mutable flag. ChatManager sets the flag to true in onSendFailed, and ChatView reads true as "not
 * in progress", which leaves the input editable.
 */
package com.zenberel.delivery.ui.messages.chat;

import java.io.File;

/**
 * Represents a message queued for sending.
 * The flag is set when sending fails.
 */

public class PendingMessage {
    private final String text;
    private final Long orderId;
    private final Long topicId;
    private final File attachment;

    /**
     * False from construction until a failed send sets it.
     */
    boolean sending = false;

    public PendingMessage(String text, Long orderId, Long topicId, File attachment) {
        this.text = text;
        this.orderId = orderId;
        this.topicId = topicId;
        this.attachment = attachment;
    }

    public File getAttachment() {
        return attachment;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getText() {
        return text;
    }

    public Long getTopicId() {
        return topicId;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }
}
