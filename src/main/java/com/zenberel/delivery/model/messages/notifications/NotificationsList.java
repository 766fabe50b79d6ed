/*
 * Pages through notifications from the server: getRequest builds the NOTIFICATIONS request for one
 * page, and parseResponse turns each reply into Notification objects while recording the unread
 * count the server reports. Paging state such as nextPage and canLoadMore comes from MessagesList.
 */
package com.zenberel.delivery.model.messages.notifications;

import com.zenberel.delivery.model.messages.MessagesList;
import com.zenberel.delivery.model.server.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.JsonUtils;

public class NotificationsList extends MessagesList<Notification> {

    protected static final int PAGE_SIZE = 20;

    private int unreadNotificationsCount;

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public boolean canLoadMore() {
        return canLoadMore;
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return 0;
    }

    @Override
    protected ArrayList<Notification> parseResponse(JSONObject jsonObject) throws JSONException {
        ArrayList<Notification> notifications = new ArrayList<>();
        // A missing or null "notifications" key yields an empty list rather than an error.
        if (!jsonObject.isNull("notifications")) {
            JSONArray messagesArray = jsonObject.getJSONArray("notifications");

            for (int i = 0; i < messagesArray.length(); ++i) {
                notifications.add(Notification.fromJson(messagesArray.getJSONObject(i)));
            }
        }
        // The count is overwritten only when the reply carries it, so a reply without it keeps the
        // previous value.
        if (!jsonObject.isNull("unread_notifications_count")) {
            unreadNotificationsCount = JsonUtils.getInt(jsonObject.get("unread_notifications_count"));
        }

        return notifications;
    }

    @Override
    protected HttpRequest getRequest(boolean loadNext) {
        HttpRequest request = new HttpRequest(Consts.Methods.NOTIFICATIONS);

        // A fresh load always asks for page 0, and only loadNext uses nextPage; for example,
        // loadNext with nextPage 2 sends page=2 and page-size=20.
        if (!loadNext) {
            request.addParam("page", String.valueOf(0));
        } else {
            request.addParam("page", String.valueOf(nextPage));
        }
        request.addParam("page-size", Integer.toString(PAGE_SIZE));

        return request;
    }

    public int getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

}
