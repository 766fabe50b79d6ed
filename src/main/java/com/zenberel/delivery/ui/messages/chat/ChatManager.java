/*
 * Keeps one process-wide registry of Chat objects keyed by order id, with the null key for the
 * general chat, and a map of in-flight messages keyed by a random UUID string. sendMessage stores
 * a PendingMessage under a new id, tells listeners, then starts a SendMessageTask that reports
 * back with that id. On success the order's chat is refreshed, listeners are told and the entry is
 * dropped; on failure the entry stays, so findPending can return it later. Ratings go through
 * RateChatTask, and either outcome refreshes every cached chat. openChatFor must run before
 * sendAttachment, because the attachment is sent to the order stored there.
 */
package com.zenberel.delivery.ui.messages.chat;

import android.app.Activity;

import com.zenberel.delivery.model.ObserverList;
import com.zenberel.delivery.model.messages.tasks.SetLastReadTask;
import com.zenberel.delivery.model.messages.chat.Chat;
import com.zenberel.utils.BitmapUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ru.mibetec.base.model.network.Consts;

/**
 * ChatManager is used as a central sending point of all messages
 * and ratings.
 *
 * When you send a message, the ChatManager creates a PendingMessage
 * and then sends it in the background.
 *
 * It notifies all its listeners about success and failure of sending.
 */

public class ChatManager extends ObserverList<ChatManager.ChatManagerListener>
    implements SendCallback, RatingCallback {

    /**
     * volatile together with the double-checked locking in getInstance, so another thread never
     * sees a half-constructed instance.
     */
    private static volatile ChatManager instance;

    /**
     * Created lazily by getOrCreateChat; the callbacks and sendAttachment read it directly, so
     * they assume at least one chat has been created.
     */
    private HashMap<Long, Chat> chatsById;
    /**
     * Created lazily in sendMessage, so removePendingFor and findPending treat null as having no
     * pending messages.
     */
    private volatile HashMap<String, PendingMessage> pendingMessages;

    /**
     * Written by openChatFor and read by sendAttachment; null targets the general chat.
     */
    private Long currentOrderId = null;

    public static ChatManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSendSucceeded(String messageId) {
        // An id that is no longer in the map, for example after removePendingFor ran while the
        // task was in flight, is ignored.
        PendingMessage message = pendingMessages.get(messageId);
        if (message != null) {
            Chat chat = chatsById.get(message.getOrderId());
            if (chat != null) {
                chat.update();
            }
            for (ChatManagerListener l : getListeners() ) {
                l.onMessageSent(message, message.getOrderId());
            }
            // Removed only after the listeners have run, so findPending still returns this message
            // during onMessageSent.
            pendingMessages.remove(messageId);
        }
    }

    @Override
    public void onSendFailed(String messageId, Consts.Errors errorCode) {
        PendingMessage message = pendingMessages.get(messageId);
        if (message != null) {
            // The entry stays in the map with the flag set, and ChatView.setChat reads the true
            // flag as "not in progress", so a failed message reappears with the input editable.
            message.setSending(true);
            for (ChatManagerListener l : getListeners() ) {
                l.onMessageFailed(message, message.getOrderId(), errorCode);
            }
        }
    }

    @Override
    public void onRatingSucceeded(Long chatId) {
        // The chatId argument is not used to pick a chat; every cached chat is refreshed.
        for (Chat chat : chatsById.values()) {
            chat.update();
        }
    }

    @Override
    public void onRatingFailed(Long chatId) {
        for (Chat chat : chatsById.values()) {
            chat.update();
        }
    }

    /*
        Image galery launch
     */
    public void openChatFor(Activity context, Long orderId) {

        if (context == null) return;

        BitmapUtils2.startPicker(context, false, 9874);

        // Remembered so that sendAttachment sends the picked file to this order's chat.
        this.currentOrderId = orderId;
    }

    /*
        Remove all pending messages for order
     */
    public void removePendingFor(Long orderId) {
        if(pendingMessages == null) {
            return;
        }
        // Keys are collected first and removed afterwards, because removing from a HashMap while
        // iterating its keySet throws ConcurrentModificationException.
        List<String> toRemove = new ArrayList<>();
        for (String key : pendingMessages.keySet()) {
            // A null orderId matches only general-chat messages. For example,
            // removePendingFor(42L) removes the entries for order 42 and keeps those with a null
            // order.
            if (orderId == null && pendingMessages.get(key).getOrderId() == null) {
                toRemove.add(key);
                continue;
            }
            if (orderId != null && orderId.equals(pendingMessages.get(key).getOrderId())) {
                toRemove.add(key);
            }
        }
        pendingMessages.keySet().removeAll(toRemove);
    }

    /*
        Get or create chat for orderId
     */
    public Chat getOrCreateChat(Long orderId) {
        if (chatsById == null) {
            chatsById = new HashMap<>();
        }
        // Repeated calls with the same id return the same instance, so listeners that ChatView
        // attaches stay on the shared Chat.
        if (chatsById.containsKey(orderId)) {
            return chatsById.get(orderId);
        } else {
            Chat c = new Chat(orderId);
            chatsById.put(orderId, c);
            return c;
        }
    }

    /*
        Get general chat
     */
    public Chat getGeneralChat() {
        return getOrCreateChat(null);
    }

    /*
        Find pending message for order
     */
    public PendingMessage findPending(Long orderId) {
        if (pendingMessages != null) {
            // Returns the first match in HashMap iteration order, which is unspecified when
            // several messages are pending for the same order.
            for (PendingMessage pm : pendingMessages.values()) {
                if (pm.getOrderId() == null && orderId == null) {
                    return pm;
                }
                if (orderId != null && orderId.equals(pm.getOrderId())) {
                    return pm;
                }
            }
        }
        return null;
    }

    public void sendAttachment(File attachment) {

        Chat chat = chatsById.get(currentOrderId);
        // If no chat is cached for the stored order, the attachment is not sent; otherwise it goes
        // out with empty text.
        if (chat == null) return;
        sendMessage("", chat.getOrderId(), attachment);
    }

    private void dispatchSend(PendingMessage message, String generatedId) {
        // Listeners are told before the task starts, so the UI enters its progress state before
        // any result callback can arrive.
        for (ChatManagerListener l : getListeners()) {
            l.onMessageSending(message, message.getOrderId());
        }

        // The generated id travels with the task and comes back to onSendSucceeded or
        // onSendFailed, where it is used to look up this entry.
        new SendMessageTask(message.getText(), message.getOrderId(), message.getTopicId(),
                generatedId, message.getAttachment(), this).execute();
    }

    /*
        Start message sending
     */
    public void sendMessage(String text, Long orderId, File attachment) {

        if (pendingMessages == null) {
            pendingMessages = new HashMap<>();
        }

        // Creating the chat here ensures the topic lookup below always has a Chat to read.
        Chat chat = getOrCreateChat(orderId);
        // Uses the topic of the loaded chat while it is open, otherwise (no chat yet, or a finished
        // one, after which ChatView asks for a new topic) the locally chosen topic.
        Long topicId = chat.getChatData() != null && chat.getChatData().getFinishedAt() == null ?
                chat.getChatData().getTopicId()
                : chat.getTopicId();

        // A fresh UUID per send, so two identical texts for the same order get separate entries.
        String generatedId = UUID.randomUUID().toString();
        PendingMessage pendingMessage = new PendingMessage(text, orderId, topicId, attachment);
        pendingMessages.put(generatedId, pendingMessage);

        dispatchSend(pendingMessage, generatedId);
    }

    public void rateChat(Long chatId, int rating) {
        // The result comes back through onRatingSucceeded or onRatingFailed.
        new RateChatTask(chatId, rating, this).execute();
    }

    public void setChatFlag(boolean finished, Long messageId, Long chatId) {
        // ChatView calls this with finished false and the newest message id to mark the chat as
        // read up to that message.
        new SetLastReadTask(chatId, messageId, finished).execute();
    }

    /**
     * Listener interface for callback
     */
    public interface ChatManagerListener {
        /**
         * Called from dispatchSend before the background task is started.
         */
        void onMessageSending(PendingMessage message, Long orderId);
        /**
         * Called from onSendFailed; the message stays in the pending map.
         */
        void onMessageFailed(PendingMessage message, Long orderId, Consts.Errors errorCode);
        /**
         * Called from onSendSucceeded, before the message is removed from the pending map.
         */
        void onMessageSent(PendingMessage message, Long orderId);
    }
}
