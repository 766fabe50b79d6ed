/*
 * Turns a Chat into a flat list of ChatItem rows for a RecyclerView: an optional rating row first,
 * then one text row per message with its time formatted. Row view types are ViewType ordinals, and
 * onCreateViewHolder maps each one back to its enum to inflate the layout and build the matching
 * holder by reflection. The list is rebuilt only when refreshItems is called, so callers must call
 * it after the chat changes.
 */
package com.zenberel.delivery.ui.messages.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.model.messages.chat.Chat;
import com.zenberel.delivery.model.messages.chat.ChatData;
import com.zenberel.delivery.model.messages.chat.ChatMessage;
import com.zenberel.delivery.ui.messages.chat.viewholders.ViewType;
import com.zenberel.delivery.ui.messages.chat.viewholders.ChatViewHolder;

import java.util.ArrayList;

import ru.mibetec.base.formatter.date.DateFormatter;

public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    protected Context context;

    private final Chat chat;
    private ArrayList<ChatItem> items;

    public ChatAdapter(Context context, Chat chat) {
        this.context = context;
        this.items = new ArrayList<ChatItem>();
        this.chat = chat;
        refreshItems();
    }

    private void rebuildItems() {
        if (items != null) {
            items.clear();
        } else {
            this.items = new ArrayList<ChatItem>();
        }

        if (shouldShowRateChat()) {
            items.add(new OrderChatItem(ViewType.RATE_CHAT, chat.getChatData().getChatId()));
        }

        // The boolean passed to each row is whether the message has a user id.
        for (ChatMessage item : chat.getItems()) {
            items.add(new TextChatItem(
                    ViewType.MESSAGE,
                    item.getUserId() != null,
                    item.getText(),
                    DateFormatter.getInstance().format(DateFormatter.Format.TIME, item.getCreatedAt()),
                    item.getAttachmentUrl()
            ));
        }
    }

    /**
     * A rating row is shown only for a chat that has finished and has no rating yet; missing chat
     * data means no row.
     */
    private boolean shouldShowRateChat() {
        ChatData chatData = chat.getChatData();
        if (chatData == null)
            return false;
        return chat.getChatData().getRating() == null && chat.getChatData().getFinishedAt() != null;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This works because getItemViewType returns the ordinal of the same enum.
        ViewType type = ViewType.values()[viewType];
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            View inflatedView = inflater.inflate(type.getLayout(), parent, false);
            // Each ViewType's constructor must accept (Context, ViewType, View); any inflation or
            // construction failure is rethrown unchecked with the type name.
            return type
                    .getConstructor()
                    .newInstance(context, type, inflatedView);
        } catch (Exception e) {
            throw new RuntimeException("Failed to create view holder " + type.toString(), e);
        }
    }

    public void refreshItems() {
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType().ordinal();
    }
}
