/*
 * A chat list entry that carries, besides its view type, the order id it refers to.
 */
package com.zenberel.delivery.ui.messages.chat;

import com.zenberel.delivery.ui.messages.chat.viewholders.ViewType;

/**
 * A ChatItem for an order
 */

public class OrderChatItem extends ChatItem {

    private final Long orderId;

    public OrderChatItem(ViewType viewType, Long orderId) {
        super(viewType);
        this.orderId = orderId;
    }

    public Long getOrderId() {
        return orderId;
    }
}
