/*
 * Parses one chat message from JSON with the static fromJson, copying each present, non-null field
 * and leaving absent ones null. Chat reads getMessageId of the last parsed message to ask for the
 * next page.
 */
package com.zenberel.delivery.model.messages.chat;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class ChatMessage {
    private String text;
    private Long messageId;
    private String attachmentUrl;
    private DateTime createdAt;
    private Long userId;

    public String getText() {
        return text;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Fields are set directly on a fresh instance. A JSONException from a malformed field reaches
     * the caller, and when called from MessagesList the fetch ends with an unknown error.
     */
    public static ChatMessage fromJson(JSONObject o) throws JSONException {
        ChatMessage message = new ChatMessage();
        if (!o.isNull("message")) {
            message.text = JsonUtils.getStringValue(o.get("message"));
        }
        if (!o.isNull("message_id")) {
            message.messageId = JsonUtils.getLong(o.get("message_id"));
        }
        if (!o.isNull("user_id")) {
            message.userId = JsonUtils.getLong(o.get("user_id"));
        }
        if (!o.isNull("created_datetime")) {
            message.createdAt = DateTime.parse(JsonUtils.getStringValue(o.get("created_datetime")));
        }
        if (!o.isNull("attachment_url")) {
            message.attachmentUrl = JsonUtils.getStringValue(o.get("attachment_url"));
        }

        return message;
    }
}
