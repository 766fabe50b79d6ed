/*
 * Serves messaging, support chat, help, onboarding, announcement and profile-attribute requests
 * for the calling courier by reading and changing named JSON lists held in call.state, with each
 * handler returning a Reply. Most handlers first resolve the courier through call.courier() and
 * filter records by its courier_id. Reads return copies passed through forApp, which drops
 * underscore-prefixed fields and courier_id. Writes append new records whose ids come from
 * state.nextId, and uploaded files become <baseUrl>/uploads/<name> urls. Chats are matched by
 * courier and order: findChat returns the last match, and sending to a missing or finished chat
 * appends a new one, so later lookups find the new chat. Read tracking differs by kind:
 * notifications set is_read up to an id, a chat keeps only its highest last_read_message_id, and
 * popups and announcements get one view or read record per courier, added only once.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the couriers' backend (the real server can't be had): messages, support and help.
 * Shapes follow what the app sends and reads: NotificationsList/Notification and SetLastReadTask
 * (notifications), Chat/ChatMessage/ChatData, the chat's SendMessageTask and RateChatTask
 * (support chat), MessageTopicApi and ReportTopicApi (topics), the messages' SendMessageTask
 * (message-send), ErrorReporter (report), HelpInstructionsApi (help), OnboardingApi and
 * OnboardingStatisticsApi (onboarding), AnnouncementApi (announcements) and IntercomApi.
 *
 * State (lists of the seed): "notifications" {message_id, courier_id, message, created_datetime,
 * is_read}; "chats" {chat_id, courier_id, order_id, topic_id, started_datetime, finished_datetime,
 * rating, last_read_message_id}; "chat_messages" {message_id, chat_id, user_id (the courier's on
 * its own messages, as the app reads them; absent on support's), message, created_datetime, attachment_url}; "message_topics",
 * "report_topics"; "sent_messages" and "reports" (what the app sent); "help_instructions"
 * {type, section, instructions}; "onboarding_popups" {onboarding_popup_id, popup_type, screens}
 * and "onboarding_views" {courier_id, onboarding_popup_id}; "onboarding_video_statistics";
 * "announcements" {announce_id, text, created_datetime, courier_id?} and "announcement_reads".
 */
final class MessagesMethods {

    /**
     * Consts.Errors.INVALID_CHAT_MESSAGE: a message with neither text nor attachment.
     */
    private static final int INVALID_CHAT_MESSAGE = 212;

    private MessagesMethods() {
    }

    // ---- notifications?page&page-size (legacy): {notifications, unread_notifications_count}

    static Reply notifications(Call call) {
        int courierId = courierId(call);
        int page = intParam(call, "page", 0);
        int size = intParam(call, "page-size", 20);
        JsonArray own = new JsonArray();
        int unread = 0;
        JsonArray all = call.state.list("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject notification = all.get(i).getAsJsonObject();
            if (notification.get("courier_id").getAsInt() == courierId) {
                own.add(notification);
                if (!notification.get("is_read").getAsBoolean()) {
                    unread++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < own.size() && i < (page + 1) * size; i++) {
            list.add(forApp(own.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("notifications", list);
        data.addProperty("unread_notifications_count", unread);
        return Reply.ok(data);
    }

    // ---- set-last-read-message-id (legacy, POST): message_id[, chat_id]

    /**
     * Marks the courier's notifications up to that id read, or, with a chat_id, the chat's
     * messages up to it (the chat screen sends it this way).
     */
    static Reply setLastReadMessage(Call call) {
        if (call.param("chat_id") != null) {
            return setLastReadChatMessage(call);
        }
        int courierId = courierId(call);
        long messageId = Long.parseLong(call.require("message_id"));
        for (JsonElement element : call.state.list("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.get("courier_id").getAsInt() == courierId
                && notification.get("message_id").getAsLong() <= messageId) {
                notification.addProperty("is_read", true);
            }
        }
        return Reply.ok();
    }

    // ---- set-last-read-chat-message (legacy): message_id, chat_id

    static Reply setLastReadChatMessage(Call call) {
        JsonObject chat = ownChat(call, call.require("chat_id"));
        if (chat == null) {
            return Reply.parameterError("chat_id", "invalid_value");
        }
        long messageId = Long.parseLong(call.require("message_id"));
        JsonElement last = chat.get("last_read_message_id");
        if (last == null || last.isJsonNull() || last.getAsLong() < messageId) {
            chat.addProperty("last_read_message_id", messageId);
        }
        return Reply.ok();
    }

    // ---- chat-messages?order_id&since_message_id&page-size (legacy): {chat_messages, chat}

    /**
     * The courier's chat (about the order, or the general one without order_id), newest first;
     * since_message_id continues with the messages older than it.
     */
    static Reply chatMessages(Call call) {
        JsonObject chat = findChat(call, courierId(call), call.param("order_id"));
        JsonArray list = new JsonArray();
        JsonObject data = new JsonObject();
        if (chat != null) {
            String since = call.param("since_message_id");
            long before = since == null || since.isEmpty() ? Long.MAX_VALUE : Long.parseLong(since);
            int size = intParam(call, "page-size", 10);
            JsonArray all = call.state.list("chat_messages");
            for (int i = all.size() - 1; i >= 0 && list.size() < size; i--) {
                JsonObject message = all.get(i).getAsJsonObject();
                if (message.get("chat_id").getAsLong() == chat.get("chat_id").getAsLong()
                    && message.get("message_id").getAsLong() < before) {
                    list.add(message.deepCopy());
                }
            }
            JsonObject chatData = forApp(chat);
            chatData.remove("last_read_message_id");
            chatData.addProperty("unread_chat_messages_count", unreadCount(call, chat));
            data.add("chat", chatData);
        }
        data.add("chat_messages", list);
        return Reply.ok(data);
    }

    // ---- send-chat-message (legacy, POST): text[, order_id, topic_id, attachment]

    /**
     * A message after the chat was finished starts a new chat with the topic sent (the app asks
     * for a new topic then: ChatView.isNewChat).
     */
    static Reply sendChatMessage(Call call) {
        int courierId = courierId(call);
        String text = call.param("text");
        Multipart.Part attachment = call.files().get("attachment");
        if ((text == null || text.trim().isEmpty()) && attachment == null) {
            return Reply.legacyError(INVALID_CHAT_MESSAGE, "Empty message");
        }
        String orderId = call.param("order_id");
        JsonObject chat = findChat(call, courierId, orderId);
        if (chat == null || chat.has("finished_datetime") && !chat.get("finished_datetime").isJsonNull()) {
            chat = new JsonObject();
            chat.addProperty("chat_id", call.state.nextId("chats", "chat_id"));
            chat.addProperty("courier_id", courierId);
            if (orderId != null) {
                chat.addProperty("order_id", Long.parseLong(orderId));
            }
            chat.addProperty("started_datetime", call.state.now());
            call.state.list("chats").add(chat);
        }
        if (call.param("topic_id") != null) {
            chat.addProperty("topic_id", Long.parseLong(call.param("topic_id")));
        }
        JsonObject message = new JsonObject();
        message.addProperty("message_id", call.state.nextId("chat_messages", "message_id"));
        message.addProperty("chat_id", chat.get("chat_id").getAsLong());
        message.addProperty("user_id", courierId);
        message.addProperty("message", text == null ? "" : text);
        message.addProperty("created_datetime", call.state.now());
        if (attachment != null) {
            message.addProperty("attachment_url", call.baseUrl + "/uploads/" + call.state.addUpload(attachment));
        }
        call.state.list("chat_messages").add(message);
        return Reply.ok();
    }

    // ---- rate-chat (legacy, POST): chat_id, rating

    static Reply rateChat(Call call) {
        JsonObject chat = ownChat(call, call.require("chat_id"));
        if (chat == null) {
            return Reply.parameterError("chat_id", "invalid_value");
        }
        int rating;
        try {
            rating = Integer.parseInt(call.require("rating"));
        } catch (NumberFormatException e) {
            return Reply.parameterError("rating", "invalid_value");
        }
        if (rating < 1 || rating > 5) {
            return Reply.parameterError("rating", "invalid_value");
        }
        chat.addProperty("rating", rating);
        return Reply.ok();
    }

    // ---- message-topics (2.x): {message_topics}; report-topics (2.x): {report_topics}

    static Reply messageTopics(Call call) {
        call.courier();
        JsonObject data = new JsonObject();
        data.add("message_topics", call.state.list("message_topics").deepCopy());
        return Reply.ok(data);
    }

    static Reply reportTopics(Call call) {
        call.courier();
        JsonObject data = new JsonObject();
        data.add("report_topics", call.state.list("report_topics").deepCopy());
        return Reply.ok(data);
    }

    // ---- message-send (legacy, POST): message[, to_id, topic_id, attachments[]]

    static Reply messageSend(Call call) {
        int courierId = courierId(call);
        String text = call.param("message");
        if (text == null || text.trim().isEmpty()) {
            return Reply.legacyError(INVALID_CHAT_MESSAGE, "Empty message");
        }
        String topicId = call.param("topic_id");
        if (topicId != null && call.state.find("message_topics", "topic_id", topicId) == null) {
            return Reply.parameterError("topic_id", "invalid_value");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("message_id", call.state.nextId("sent_messages", "message_id"));
        sent.addProperty("courier_id", courierId);
        sent.addProperty("message", text);
        if (topicId != null) {
            sent.addProperty("topic_id", Long.parseLong(topicId));
        }
        if (call.param("to_id") != null) {
            sent.addProperty("to_id", call.param("to_id"));
        }
        JsonArray attachments = new JsonArray();
        for (Map.Entry<String, Multipart.Part> file : call.files().entrySet()) {
            if (file.getKey().startsWith("attachments")) {
                attachments.add(call.baseUrl + "/uploads/" + call.state.addUpload(file.getValue()));
            }
        }
        sent.add("attachments", attachments);
        sent.addProperty("created_datetime", call.state.now());
        call.state.list("sent_messages").add(sent);
        return Reply.ok();
    }

    // ---- report (legacy, POST multipart): log[, screenshot], description, device_os_version,
    //      report_topic_id?, is_automatic?

    static Reply report(Call call) {
        int courierId = courierId(call);
        Multipart.Part log = call.files().get("log");
        if (log == null) {
            return Reply.parameterError("log", "required");
        }
        String topicId = call.param("report_topic_id");
        if (topicId != null && call.state.find("report_topics", "report_topic_id", topicId) == null) {
            return Reply.parameterError("report_topic_id", "invalid_value");
        }
        JsonObject report = new JsonObject();
        report.addProperty("report_id", call.state.nextId("reports", "report_id"));
        report.addProperty("courier_id", courierId);
        report.addProperty("description", call.param("description"));
        report.addProperty("device_os_version", call.param("device_os_version"));
        report.addProperty("is_automatic", "true".equals(call.param("is_automatic")));
        if (topicId != null) {
            report.addProperty("report_topic_id", Long.parseLong(topicId));
        }
        report.addProperty("log_url", call.baseUrl + "/uploads/" + call.state.addUpload(log));
        Multipart.Part screenshot = call.files().get("screenshot");
        if (screenshot != null) {
            report.addProperty("screenshot_url", call.baseUrl + "/uploads/" + call.state.addUpload(screenshot));
        }
        report.addProperty("created_datetime", call.state.now());
        call.state.list("reports").add(report);
        return Reply.ok();
    }

    // ---- help-instructions?type (2.x): {help_instructions: [{section, instructions}]}

    /**
     * Instruction urls are pages of this server, &lt;base&gt;/help/&lt;id&gt;.
     */
    static Reply helpInstructions(Call call) {
        call.courier();
        String type = call.require("type");
        JsonArray sections = new JsonArray();
        for (JsonElement element : call.state.list("help_instructions")) {
            JsonObject wrapper = element.getAsJsonObject();
            if (!type.equals(wrapper.get("type").getAsString())) {
                continue;
            }
            JsonObject copy = forApp(wrapper);
            copy.remove("type");
            for (JsonElement instruction : copy.getAsJsonArray("instructions")) {
                JsonObject item = instruction.getAsJsonObject();
                item.remove("_text");
                item.addProperty("instruction_url", call.baseUrl + "/help/" + item.get("help_instruction_id").getAsString());
            }
            sections.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("help_instructions", sections);
        return Reply.ok(data);
    }

    // ---- <base>/help/<id>: an instruction's page

    static Reply helpPage(Call call, String id) {
        String html = "text/html; charset=utf-8";
        for (JsonElement element : call.state.list("help_instructions")) {
            for (JsonElement instruction : element.getAsJsonObject().getAsJsonArray("instructions")) {
                JsonObject item = instruction.getAsJsonObject();
                if (item.get("help_instruction_id").getAsString().equals(id)) {
                    return Reply.raw(200, html, "<html><body><h1 id=\"title\">" + item.get("local_name").getAsString()
                        + "</h1><p>" + item.get("_text").getAsString() + "</p></body></html>");
                }
            }
        }
        return Reply.raw(404, html, "<html><body>Unknown instruction</body></html>");
    }

    // ---- onboarding-popup?popup_type&time_slot_id&order_id&is_ignore_viewed (legacy):
    //      {onboarding_popup}

    /**
     * The first popup of that place that the courier has not marked viewed (any of that place with
     * is_ignore_viewed=1); none gives onboarding_popup null.
     */
    static Reply onboardingPopup(Call call) {
        int courierId = courierId(call);
        String type = call.require("popup_type");
        boolean ignoreViewed = "1".equals(call.param("is_ignore_viewed"));
        JsonObject data = new JsonObject();
        for (JsonElement element : call.state.list("onboarding_popups")) {
            JsonObject popup = element.getAsJsonObject();
            if (type.equals(popup.get("popup_type").getAsString())
                && (ignoreViewed || !viewed(call, courierId, popup.get("onboarding_popup_id").getAsInt()))) {
                data.add("onboarding_popup", forApp(popup));
                return Reply.ok(data);
            }
        }
        data.add("onboarding_popup", null);
        return Reply.ok(data);
    }

    // ---- mark-onboarding-popup-viewed (2.x, JSON {onboarding_popup_id})

    static Reply markOnboardingPopupViewed(Call call) {
        int courierId = courierId(call);
        JsonElement id = call.json().get("onboarding_popup_id");
        if (id == null || id.isJsonNull()
            || call.state.find("onboarding_popups", "onboarding_popup_id", id.getAsString()) == null) {
            return Reply.parameterError("onboarding_popup_id", "invalid_value");
        }
        if (!viewed(call, courierId, id.getAsInt())) {
            JsonObject view = new JsonObject();
            view.addProperty("courier_id", courierId);
            view.addProperty("onboarding_popup_id", id.getAsInt());
            call.state.list("onboarding_views").add(view);
        }
        return Reply.ok();
    }

    // ---- save-onboarding-video-watching-statistic (2.x, JSON {onboarding_popup_screen_statistics})

    static Reply saveOnboardingVideoStatistic(Call call) {
        int courierId = courierId(call);
        JsonElement statistics = call.json().get("onboarding_popup_screen_statistics");
        if (statistics == null || !statistics.isJsonArray()) {
            return Reply.parameterError("onboarding_popup_screen_statistics", "required");
        }
        for (JsonElement element : statistics.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.addProperty("courier_id", courierId);
            call.state.list("onboarding_video_statistics").add(entry);
        }
        return Reply.ok();
    }

    // ---- announces (2.x): {announces}; set-last-read-announcement (2.x, JSON {announcement_id})

    /**
     * The announcements for everyone or for this courier that it has not read.
     */
    static Reply announces(Call call) {
        int courierId = courierId(call);
        JsonArray list = new JsonArray();
        for (JsonElement element : call.state.list("announcements")) {
            JsonObject announcement = element.getAsJsonObject();
            JsonElement owner = announcement.get("courier_id");
            if ((owner == null || owner.isJsonNull() || owner.getAsInt() == courierId)
                && !announcementRead(call, courierId, announcement.get("announce_id").getAsLong())) {
                list.add(forApp(announcement));
            }
        }
        JsonObject data = new JsonObject();
        data.add("announces", list);
        return Reply.ok(data);
    }

    static Reply setLastReadAnnouncement(Call call) {
        int courierId = courierId(call);
        JsonElement id = call.json().get("announcement_id");
        if (id == null || id.isJsonNull()
            || call.state.find("announcements", "announce_id", id.getAsString()) == null) {
            return Reply.parameterError("announcement_id", "invalid_value");
        }
        if (!announcementRead(call, courierId, id.getAsLong())) {
            JsonObject read = new JsonObject();
            read.addProperty("courier_id", courierId);
            read.addProperty("announce_id", id.getAsLong());
            call.state.list("announcement_reads").add(read);
        }
        return Reply.ok();
    }

    // ---- intercom-courier-profile (2.x): {intercom_courier: [{key, value}]}

    static Reply intercomCourierProfile(Call call) {
        JsonObject courier = call.courier();
        JsonArray attributes = new JsonArray();
        for (String key : new String[] {"courier_id", "user_name", "user_surname", "phone", "email", "region_id", "status"}) {
            if (courier.has(key) && !courier.get(key).isJsonNull()) {
                JsonObject attribute = new JsonObject();
                attribute.addProperty("key", key);
                attribute.add("value", courier.get(key).deepCopy());
                attributes.add(attribute);
            }
        }
        JsonObject data = new JsonObject();
        data.add("intercom_courier", attributes);
        return Reply.ok(data);
    }

    // ---- helpers

    private static int courierId(Call call) {
        return call.courier().get("courier_id").getAsInt();
    }

    private static int intParam(Call call, String name, int otherwise) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /**
     * A copy without the stand-in's own fields (those starting with "_") and the owner.
     */
    private static JsonObject forApp(JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String key : item.keySet()) {
            if (key.startsWith("_") || key.equals("courier_id")) {
                copy.remove(key);
            }
        }
        return copy;
    }

    private static JsonObject findChat(Call call, int courierId, String orderId) {
        JsonObject found = null;
        for (JsonElement element : call.state.list("chats")) {
            JsonObject chat = element.getAsJsonObject();
            JsonElement order = chat.get("order_id");
            boolean sameOrder = orderId == null
                ? order == null || order.isJsonNull()
                : order != null && !order.isJsonNull() && order.getAsString().equals(orderId);
            if (chat.get("courier_id").getAsInt() == courierId && sameOrder) {
                found = chat;
            }
        }
        return found;
    }

    private static JsonObject ownChat(Call call, String chatId) {
        JsonObject chat = call.state.find("chats", "chat_id", chatId);
        return chat != null && chat.get("courier_id").getAsInt() == courierId(call) ? chat : null;
    }

    /**
     * Support's messages (those with no user_id) after the courier's last read one.
     */
    private static int unreadCount(Call call, JsonObject chat) {
        JsonElement last = chat.get("last_read_message_id");
        long lastRead = last == null || last.isJsonNull() ? 0 : last.getAsLong();
        int count = 0;
        for (JsonElement element : call.state.list("chat_messages")) {
            JsonObject message = element.getAsJsonObject();
            JsonElement user = message.get("user_id");
            if (message.get("chat_id").getAsLong() == chat.get("chat_id").getAsLong()
                && (user == null || user.isJsonNull()) && message.get("message_id").getAsLong() > lastRead) {
                count++;
            }
        }
        return count;
    }

    private static boolean viewed(Call call, int courierId, int popupId) {
        for (JsonElement element : call.state.list("onboarding_views")) {
            JsonObject view = element.getAsJsonObject();
            if (view.get("courier_id").getAsInt() == courierId && view.get("onboarding_popup_id").getAsInt() == popupId) {
                return true;
            }
        }
        return false;
    }

    private static boolean announcementRead(Call call, int courierId, long announceId) {
        for (JsonElement element : call.state.list("announcement_reads")) {
            JsonObject read = element.getAsJsonObject();
            if (read.get("courier_id").getAsInt() == courierId && read.get("announce_id").getAsLong() == announceId) {
                return true;
            }
        }
        return false;
    }
}
