/*
 * Reads chat metadata from a JSON object into fields, leaving each one at its default when its key
 * is absent or JSON null. Numbers and strings are read through JsonUtils, and Joda-Time parses the
 * two timestamps from their string form.
 */
package com.zenberel.delivery.model.messages.chat;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class ChatData {
    private Long orderId = null;
    private Long topicId = null;
    private DateTime startedAt = null;
    private DateTime finishedAt = null;
    private Integer rating = null;
    /**
     * Starts at 0 rather than null, so a missing unread_chat_messages_count still yields a usable
     * count.
     */
    private Integer unreadCount = 0;
    private Long chatId = null;

    public Long getChatId() {
        return chatId;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public DateTime getFinishedAt() {
        return finishedAt;
    }

    public Integer getRating() {
        return rating;
    }

    public Long getTopicId() {
        return topicId;
    }

    public ChatData(JSONObject o) throws JSONException {
        if (!o.isNull("order_id")) {
            orderId = JsonUtils.getLong(o.get("order_id"));
        }
        if (!o.isNull("topic_id")) {
            topicId = JsonUtils.getLong(o.get("topic_id"));
        }
        if (!o.isNull("started_datetime")) {
            // DateTime.parse throws IllegalArgumentException for a string Joda cannot read, so one
            // malformed timestamp fails the whole constructor.
            startedAt = DateTime.parse(JsonUtils.getStringValue(o.get("started_datetime")));
        }
        if (!o.isNull("finished_datetime")) {
            finishedAt = DateTime.parse(JsonUtils.getStringValue(o.get("finished_datetime")));
        }
        if (!o.isNull("rating")) {
            rating = JsonUtils.getInt(o.get("rating"));
        }
        if (!o.isNull("chat_id")) {
            chatId = JsonUtils.getLong(o.get("chat_id"));
        }

        if (!o.isNull("unread_chat_messages_count")) {
            unreadCount = JsonUtils.getInt(o.get("unread_chat_messages_count"));
        }
    }
}
