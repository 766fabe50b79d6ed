/*
 * Maps each chat row kind to its holder class and layout resource. The holder's public (Context,
 * ViewType, View) constructor is resolved once, when each constant is built, so holders can be
 * created reflectively from the enum value.
 */
package com.zenberel.delivery.ui.messages.chat.viewholders;

import android.content.Context;
import android.view.View;

import br.delivery.R;

import java.lang.reflect.Constructor;

public enum ViewType
{
    MESSAGE(MessageViewHolder.class, R.layout.message_view_holder),
    RATE_CHAT(RateChatViewHolder.class, R.layout.rate_chat_view_holder);

    private final Constructor<? extends ChatViewHolder> constructor;
    private final int layout;
    /**
     * Both constants use the two-argument constructor, so style is 0 for each of them.
     */
    private final int style;

    public Constructor<? extends ChatViewHolder> getConstructor() {
        return constructor;
    }

    public int getLayout() {
        return layout;
    }

    public int getStyle() {
        return style;
    }

    ViewType(Class<? extends ChatViewHolder> clazz, int layout)
    {
        this(clazz, layout, 0);
    }

    /**
     * getConstructor finds only public constructors, so every holder class listed here must
     * declare one with exactly these three parameter types.
     */
    ViewType(Class<? extends ChatViewHolder> clazz, int layout, int style)
    {
        this.layout = layout;
        this.style = style;
        try {
            // holders are created reflectively with (Context, ViewType, View)
            this.constructor = clazz.getConstructor(Context.class, ViewType.class, View.class);
        } catch (NoSuchMethodException e)
        {
            // Throwing here fails the enum's initialisation, so a holder without the matching
            // constructor breaks the first use of ViewType.
            throw new RuntimeException("Failed to find one arg view holder constructor", e);
        }
    }
}
