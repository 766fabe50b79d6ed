/*
 * Chat message list for an optional order, built on MessagesList. getRequest asks the chat
 * messages method for a page, continuing after the last loaded message when paging. parseResponse
 * turns the reply into ChatMessage objects and also replaces chatData from the reply's chat
 * object. The unread count therefore reflects only the latest successful fetch.
 */
package com.zenberel.delivery.model.messages.chat;

import android.text.TextUtils;

import com.zenberel.delivery.model.messages.MessagesList;
import com.zenberel.delivery.model.server.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;

public class Chat extends MessagesList<ChatMessage> {
    private static final long serialVersionUID = 3246209952830819361L;
    /**
     * Replaced on every parsed response and set back to null when the reply carries no chat
     * object.
     */
    private ChatData chatData = null;
    private Long orderId = null;
    private Long topicId = null;

    public ChatData getChatData() {
        return chatData;
    }

    public Long getOrderId() {
        return orderId;
    }

    @Override
    protected HttpRequest getRequest(boolean continuing) {
        // When loading more, continue after the last loaded message
        String lastMessageId = null;
        // Only a continuing request with items already loaded sends since_message_id; a refresh or
        // an empty list fetches from the start. Example: with three loaded messages whose last id
        // is 42, paging sends since_message_id=42.
        if (items.size() != 0 && continuing) {
            lastMessageId = String.valueOf(items.get(items.size() - 1).getMessageId());
        }
        final HttpRequest request = new HttpRequest(Consts.Methods.CHAT_MESSAGES);
        if (!TextUtils.isEmpty(lastMessageId)) {
            request.addParam("since_message_id", lastMessageId);
        }
        // order_id is left out when the chat was created with a null order id.
        if (orderId != null) {
            request.addParam("order_id", String.valueOf(orderId));
        }
        request.addParam("page-size", Integer.toString(PAGE_SIZE));
        return request;
    }

    public Long getTopicId() {
        return topicId;
    }

    public Chat(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getUnreadMessagesCount() {
        // Returns 0 before any chat data has been parsed, and after a reply without a chat object.
        return chatData == null
                ? 0
                : chatData.getUnreadCount();
    }

    public void setTopicId(Long _topicId) {
        topicId = _topicId;
    }

    @Override
    protected ArrayList<ChatMessage> parseResponse(JSONObject response) throws JSONException {
        ArrayList<ChatMessage> messages = new ArrayList<>();

        // A missing or null chat_messages field gives an empty list, which makes MessagesList set
        // canLoadMore to false.
        if (!response.isNull("chat_messages")) {
            JSONArray array = response.getJSONArray("chat_messages");

            for (int i = 0; i < array.length(); ++i) {
                messages.add(ChatMessage.fromJson(array.getJSONObject(i)));
            }
        }
        if (!response.isNull("chat")) {
            chatData = new ChatData(response.getJSONObject("chat"));
        }
        else {
            chatData = null;
        }

        return messages;
    }

    private static final int PAGE_SIZE = 10;

    @Override
    protected int getPageSize() {
        return 0;
    }
}
