/*
 * Binds a rating row for an order. Pressing the button sends the rating currently chosen in the
 * RateSelectView, together with the item's order id, to the ChatManager singleton.
 */
package com.zenberel.delivery.ui.messages.chat.viewholders;

import android.content.Context;
import android.view.View;

import br.delivery.R;

import com.zenberel.delivery.ui.messages.chat.ChatItem;
import com.zenberel.delivery.ui.messages.chat.ChatManager;
import com.zenberel.delivery.ui.messages.chat.OrderChatItem;
import com.zenberel.utils.ButtonPlus;
import com.zenberel.utils.RateSelectView;

public class RateChatViewHolder extends ChatViewHolder {
    private final ButtonPlus rateButton;
    private final RateSelectView rateSelect;

    public RateChatViewHolder(Context context, ViewType viewType, View view) {
        super(context, viewType, view);
        this.rateButton = (ButtonPlus)view.findViewById(R.id.chatRateButton);
        this.rateSelect = (RateSelectView)view.findViewById(R.id.rateSelectView);
    }

    @Override
    public void bind(final ChatItem connectedItem) {
        // Only OrderChatItem instances may reach this holder; any other ChatItem throws
        // ClassCastException.
        final OrderChatItem item = (OrderChatItem)connectedItem;

        // The listener is replaced on every bind, so a recycled holder always rates the order it
        // was bound to last. The rating is read at click time, not at bind time.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateSelect.getRateCurrent();
                ChatManager.getInstance().rateChat(item.getOrderId(), rateSelect.getRateCurrent());
            }
        });
    }
}
