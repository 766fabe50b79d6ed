package com.zenberel.delivery.ui.messages.chat;

import com.zenberel.delivery.ui.messages.chat.viewholders.ViewType;

/**
 * Базовые данные для элемента ленты
 * <p/>
 * Класс-обертка, который хранит данные каждого элемента списка.
 * <p/>
 * Любой элемент должен содержать тип viewholder'а, который будет
 * использоваться для отображения. Остальные данные будут переданы
 * в метод bind из ChatViewHolder.
 */
public class ChatItem {
    /**
     * ChatAdapter reports the ordinal of this value as the RecyclerView view type, so the
     * declaration order of ViewType defines the type ids.
     */
    ViewType viewType;

    public ChatItem(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }

}
