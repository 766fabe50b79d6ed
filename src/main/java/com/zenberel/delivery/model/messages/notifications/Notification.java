/*
 * Holds one notification message with its id, text, creation time and read flag, either passed to
 * the public constructor or read from a JSON object by fromJson.
 */
package com.zenberel.delivery.model.messages.notifications;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonUtils;

public class Notification implements Serializable {
    private Long messageId;
    private String text;
    private DateTime dateTime;
    private boolean read;

    /**
     * Private no-argument constructor lets fromJson start from an empty object and fill only the
     * fields the JSON carries.
     */
    private Notification() {
    }

    public Notification(Long messageId, String text, DateTime dateTime, boolean read) {
        this.messageId = messageId;
        this.text = text;
        this.dateTime = dateTime;
        this.read = read;
    }

    public static Notification fromJson(JSONObject jsonObject) throws JSONException {
        Notification notification = new Notification();

        // Each key is read only when present and not JSON null, so a missing key leaves messageId,
        // text and dateTime null and read false.
        if (!jsonObject.isNull("message_id")) {
            notification.messageId = JsonUtils.getLong(jsonObject.get("message_id"));
        }
        if (!jsonObject.isNull("message")) {
            notification.text = JsonUtils.getStringValue(jsonObject.get("message"));
        }
        if (!jsonObject.isNull("created_datetime")) {
            // DateTime.parse expects an ISO 8601 string, and a value in another format throws
            // rather than leaving dateTime null.
            notification.dateTime = DateTime.parse(JsonUtils.getStringValue(jsonObject.get("created_datetime")));
        }
        if (!jsonObject.isNull("is_read")) {
            notification.read = JsonUtils.getBoolean(jsonObject.get("is_read"));
        }

        return notification;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public Long getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public boolean isRead() {
        return read;
    }

}
