/*
 * Shows one chat, chosen by order id (null for the general chat), as a reversed RecyclerView in
 * which position 0 is the newest message, with an input box beneath it. The Chat comes from
 * ChatManager's shared registry. The view listens to the Chat's updates and paging, and listens to
 * ChatManager while attached to a window so it can lock the input during a send. Each completed
 * update marks the newest message read, scrolls to the bottom when needed and decides whether the
 * input box or a topic button is shown. Sending, attaching or focusing the input in a chat with no
 * usable topic opens the topic picker instead. The typed text is saved as a draft on detach and
 * restored when a chat is set.
 */
package com.zenberel.delivery.ui.messages.chat;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.delivery.R;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.zenberel.delivery.model.Pageable;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.messages.chat.Chat;
import com.zenberel.delivery.model.messages.chat.ChatData;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.messages.MessageTopicsActivity;
import com.zenberel.delivery.ui.messages.UnreadTracker;
import com.zenberel.delivery.ui.util.SpeedyLinearLayoutManager;
import com.zenberel.utils.MessageCache;

import ru.mibetec.base.model.network.Consts;

/**
 * A view for chat showing list of messages in a chat
 * and an interface for sending new messages
 */

public class ChatView extends ConstraintLayout implements Updatable.UpdateListener, Pageable.PagingListener, ChatManager.ChatManagerListener {

    /**
     * Set to false after the first completed update. Only the first load forces a scroll to the
     * newest message; later updates scroll only while the list is already at its bottom edge.
     */
    boolean firstLoad = true;

    private RecyclerView messageList;
    private EditText messageInput;
    private SwipyRefreshLayout refreshLayout;
    private ChatAdapter adapter;
    private ImageButton sendButton;
    private ImageButton attachButton;

    private View progressBar;
    private View inputBox;
    private Button themeButton;

    /**
     * Null means the general chat; drafts for it are stored under the key -1.
     */
    private Long orderId;
    private Chat chat;

    private final MessageCache draftStore;

    public ChatView(Context context, Long orderId) {
        super(context);

        // Views are inflated before setChat runs, because setChat attaches the adapter, layout
        // manager and text watcher to them.
        initViews(context);

        this.orderId = orderId;
        // The shared instance from ChatManager, so its loaded state outlives this view.
        chat = ChatManager.getInstance().getOrCreateChat(orderId);

        draftStore = MessageCache.getInstance();

        setChat(chat);
    }

    private boolean isSameOrder(Long orderId) {
        // Two nulls match (the general chat); a null against a number does not.
        if (orderId == null && this.orderId == null) return true;
        if (orderId == null) return false;
        return orderId.equals(this.orderId);
    }

    private boolean isAwaitingTopic() {
        ChatData chatData = chat.getChatData();
        if (chatData == null) {
            return false;
        }
        // True for a finished chat that has no rating yet. For example, finishedAt set and rating
        // null gives true, and onUpdateCompleted then clears the local topic.
        boolean finished = chat.getChatData().getRating() == null && chat.getChatData().getFinishedAt() != null;
        return finished;
    }

    /*
        Restoring message draft
     */
    private void restoreDraft() {
        // A null order maps to -1, the same key saveDraft writes.
        String draft = draftStore
                        .getMessage(orderId != null ? orderId : -1);
        // An empty draft leaves the input text unchanged.
        if (TextUtils.isEmpty(draft)) return;
        messageInput.setText(draft);
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot true, so the findViewById calls on this view find the
        // children.
        View v = LayoutInflater.from(context).inflate(R.layout.chat_view, this, true);
        messageList = v.findViewById(R.id.recycler_view);
        messageInput = findViewById(R.id.edittext);
        refreshLayout = findViewById(R.id.swipyrefreshlayout);
        sendButton = findViewById(R.id.button_chatbox_send);
        attachButton = findViewById(R.id.attach_button);
        progressBar = findViewById(R.id.progress_bar);

        themeButton = findViewById(R.id.selectThemeButton);
        inputBox = findViewById(R.id.layout_chatbox);

        messageList.addOnLayoutChangeListener(layoutChangeListener);
        messageInput.setOnFocusChangeListener(focusChangeListener);

        themeButton.setOnClickListener(themeClickListener);

        // A pull from the top loads older messages; a pull from the bottom reloads the chat.
        refreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        refreshLayout.setColorSchemeResources(R.color.grass, R.color.brownish_grey_two);

        sendButton.setOnClickListener(sendClickListener);
        attachButton.setOnClickListener(attachClickListener);
    }

    /*
        Swipe refresh listener
     */
    private void onSwipeRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                if (chat.canLoadMore()) {
                    chat.loadMore();
                } else {
                    // With nothing older to load, no paging callback will come, so the spinner is
                    // stopped here.
                    refreshLayout.setRefreshing(false);
                }
                break;

            case BOTTOM:
                // The spinner is stopped later by onUpdateCompleted or onUpdateFailed.
                chat.update();
                break;
        }
    }

    /*
        Helper methods for scrolling
     */
    private void scrollToPosition(int position) {
        // Targets the item one past the given position; with the reversed layout a higher position
        // is an older message.
        messageList.smoothScrollToPosition(position + 1);
    }

    private void scrollToBottom() {
        // Position 0 is the newest message because the layout manager is reversed.
        messageList.scrollToPosition(0);
    }

    private void updateInputVisibility() {
        // The topic button replaces the input only when the input is empty and the chat needs a
        // topic; any typed text keeps the input visible.
        if (TextUtils.isEmpty(messageInput.getText()) && isNewChat()) {
            inputBox.setVisibility(View.INVISIBLE);
            themeButton.setVisibility(View.VISIBLE);
        } else {
            inputBox.setVisibility(View.VISIBLE);
            themeButton.setVisibility(View.INVISIBLE);
        }
    }

    private void saveDraft() {
        String text = messageInput.getText().toString();
        draftStore.putMessage(orderId != null ? orderId : -1, text);
    }

    /*
        Activity launch to select topic
     */
    private void openTopics(boolean isOrderRelated) {
        Intent intent = new Intent(getContext(), MessageTopicsActivity.class);
        intent.putExtra("IS_ORDER_RELATED_EXTRA", isOrderRelated);
        // Started from the current activity, so the result with request code 1005 is delivered
        // there and not to this view.
        BaseActivity.getCurrentActivity().startActivityForResult(intent, 1005);
    }

    private boolean isNewChat() {
        // Example cases: a local topic is set, giving false; no chat data and no topic, giving
        // true; loaded data with finishedAt set, giving true; loaded data for an open chat, giving
        // false.
        return chat.getTopicId() != null
            ? false
            : chat.getChatData() == null
                ? true
                : chat.getChatData().getFinishedAt() != null;
    }

    /*
        Actually set the chat
     */
    private void setChat(Chat chat) {
        this.chat = chat;
        // The update listener is strong and the paging listener weak; setOrderId removes both from
        // the old chat before calling this again.
        chat.addOnUpdateListener(this);
        this.chat.getPagingObserver().addWeakListener(this);
        // A new adapter per chat, so the list shows only this chat's items.
        adapter = new ChatAdapter(getContext(), this.chat);

        messageList.setAdapter(adapter);

        LinearLayoutManager manager = new SpeedyLinearLayoutManager(getContext());
        // Reverse layout with stackFromEnd draws position 0 at the bottom and fills the list from
        // the bottom up.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);

        messageList.setLayoutManager(manager);

        restoreDraft();

        messageInput.addTextChangedListener(inputWatcher);
        this.chat.update();

        // A message still tracked for this order overrides the restored draft text.
        PendingMessage pendingMessage = ChatManager.getInstance().findPending(this.orderId);
        if (pendingMessage != null) {
            messageInput.setText(pendingMessage.getText());
            // After a failure isSending is true, so the input stays editable; a message still in
            // flight has false and locks the input.
            setInProgress(!pendingMessage.isSending());
        }
    }

    private void setInProgress(boolean inProgress) {
        sendButton.setVisibility(inProgress ? GONE : VISIBLE);
        progressBar.setVisibility(inProgress ? VISIBLE : GONE);
        messageInput.setEnabled(!inProgress);
        sendButton.setEnabled(!inProgress);
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        // Listeners are detached from the old chat first, so it no longer drives this view after
        // the switch.
        this.orderId = orderId;
        chat.removeOnUpdateListener(this);
        chat.getPagingObserver().removeListener(this);
        setChat(chat = ChatManager.getInstance().getOrCreateChat(orderId));
    }

    //region Handlers

    @Override
    public void onUpdateStarted(Updatable updatable) {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors errorCode) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onUpdateCompleted(Updatable updatable) {
        refreshLayout.setRefreshing(false);
        // Read before refreshItems changes the scroll range; true means the list cannot scroll
        // further down, so the newest message is in view.
        boolean atBottom = !messageList.canScrollVertically(1);
        adapter.refreshItems();

        if (updatable instanceof Chat) {
            Chat chat = (Chat)updatable;
            if (chat.getItems().size() > 0 &&
                    chat.getChatData() != null &&
                    chat.getChatData().getUnreadCount() > 0) {
                // Item 0 is the newest message; its id is sent to the server as the last read and
                // also recorded locally in UnreadTracker.
                Long lastMessageId = chat.getItems().get(0).getMessageId();
                ChatManager.getInstance().setChatFlag(false, lastMessageId, chat.getChatData().getChatId());
                UnreadTracker.setReadId(orderId, lastMessageId);
            }
        }
        if (firstLoad || atBottom) {
            // Posted with a 50 ms delay so the scroll runs after this callback has returned and
            // the refreshed items have been laid out.
            postDelayed(() -> {
                scrollToBottom();
            }, 50);
            firstLoad = false;
        }

        if (isAwaitingTopic()) {
            // Clearing the local topic of a finished, unrated chat makes isNewChat true, so the
            // next send asks for a new topic.
            chat.setTopicId(null);
        }

        updateInputVisibility();
    }

    @Override
    public void onPagingStarted(Pageable<?> pageable) {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onPagingLoaded(Pageable<?> pageable) {
        // Captured before the older items are added, then scrolled to afterwards so the view stays
        // near the messages that were on screen.
        int last = ((LinearLayoutManager) messageList.getLayoutManager()).findLastVisibleItemPosition();
        refreshLayout.setRefreshing(false);
        adapter.refreshItems();
        messageList.postDelayed(() -> {
            scrollToPosition(last);
        }, 100);
    }

    @Override
    public void onPagingFailed(Pageable<?> pageable, Consts.Errors errorCode) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMessageSending(PendingMessage pendingMessage, Long orderId) {
        // ChatManager tells every listener about every send, so sends for other orders are
        // ignored.
        if (isSameOrder(orderId)) {
            setInProgress(true);
        }
    }

    @Override
    public void onMessageSent(PendingMessage pendingMessage, Long orderId) {
        if (isSameOrder(orderId)) {
            // A send with an attachment leaves the typed text in place, because the attachment
            // went out with empty text.
            if (pendingMessage.getAttachment() == null) {
                messageInput.setText("");
            }
            setInProgress(false);
        }
    }

    @Override
    public void onMessageFailed(PendingMessage pendingMessage, Long orderId, Consts.Errors errorCode) {
        if (isSameOrder(orderId)) {
            int msgId = R.string.chat_send_message_error;
            // OFF_HOURS shows the error's own message; every other error shows the generic
            // send-failure string.
            switch (errorCode) {
                case OFF_HOURS:
                    Toast.makeText(getContext(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
                    break;
            }
            setInProgress(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so only a view that is on screen reacts to sends.
        ChatManager.getInstance().addWeakListener(this);
        updateInputVisibility();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            updateInputVisibility();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saved on every detach, even when empty, so an empty input replaces an older draft.
        saveDraft();
        ChatManager.getInstance().removeListener(this);
    }

    //endregion

    //region Listeners inline

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires when more than one character is removed and nothing is inserted, as when the
            // input is cleared. This also runs when onMessageSent clears the text after a
            // successful send.
            if (before > 1 && count == 0) {
                ChatManager.getInstance().removePendingFor(orderId);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // do nothing
        }
    };

    /**
     * Scrolls the list back to position 0 when its bottom edge moves up.
     */
    View.OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top,
                                   int right, int bottom,
                                   int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            if (bottom < oldBottom) {
                // The 10 ms delay lets the new layout settle before the scroll.
                messageList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageList.scrollToPosition(0);
                    }
                }, 10);
            }
        }
    };

    OnClickListener sendClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // In a chat that needs a topic, the typed text is kept and the topic picker opens
            // instead of sending.
            if (isNewChat()) {
                openTopics(chat.getOrderId() != null);
            } else {
                String message = messageInput.getText().toString().trim();
                // Text that is empty or only whitespace is not sent.
                if (TextUtils.isEmpty(message)) return;
                ChatManager.getInstance().sendMessage(messageInput.getText().toString().trim(), orderId, null);
            }
        }
    };

    OnClickListener attachClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isNewChat()) {
               openTopics(chat.getOrderId() != null);
            } else {
                // Stores the order in ChatManager and opens the image picker; the picked file is
                // later sent through sendAttachment.
                ChatManager.getInstance().openChatFor(BaseActivity.getCurrentActivity(), chat.getOrderId());
            }
        }
    };

    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus counts; in a chat that needs a topic it opens the picker.
            if (hasFocus && isNewChat()) {
                openTopics(chat.getOrderId() != null);
            }
        }
    };

    OnClickListener themeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
                // Opens the picker whatever the chat's state.
                openTopics(chat.getOrderId() != null);
        }
    };
    //endregion
}
