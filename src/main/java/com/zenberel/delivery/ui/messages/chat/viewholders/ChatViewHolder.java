/*
 * Abstract base for chat row holders that keeps the Context and ViewType a holder was built with,
 * and has each subclass fill its views from a ChatItem in bind.
 */
package com.zenberel.delivery.ui.messages.chat.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.ui.messages.chat.ChatItem;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected ViewType viewType;

    public ChatViewHolder(Context context, ViewType viewType, View view)
    {
        super(view);
        this.context = context;
        this.viewType = viewType;
    }

    public abstract void bind(ChatItem item);
}
