/*
 * Renders one text chat item as a bubble row. It places the bubble and time label by message
 * direction, shows or hides the text and image blocks, and loads the image through Picasso. A tap
 * on the image opens ImageActivity with the same URL.
 */
package com.zenberel.delivery.ui.messages.chat.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.delivery.R;

import com.zenberel.delivery.ui.messages.ImageActivity;
import com.zenberel.delivery.ui.messages.chat.ChatItem;
import com.zenberel.delivery.ui.messages.chat.TextChatItem;
import com.zenberel.utils.PicassoFactory;

import ru.mibetec.base.utils.DimensionsKt;

/**
 * Shows one text chat item as a bubble with the message text, an optional image and a time label.
 * Side and colours depend on item.isOutgoing().
 */
public class MessageViewHolder extends ChatViewHolder {
    private final TextView messageText;
    private final TextView dateText;
    private final ImageView image;
    private final View bubble;
    private final View imageContainer;

    public MessageViewHolder(Context context, ViewType viewType, View view) {
        super(context, viewType, view);
        messageText = (TextView)view.findViewById(R.id.messageTextView);
        dateText = (TextView)view.findViewById(R.id.dateTextView);
        image = (ImageView)view.findViewById(R.id.imageView);
        bubble = view.findViewById(R.id.bubbleView);
        imageContainer = view.findViewById(R.id.imageContainer);
        // The progress bar is only looked up to set its drawable's colour filter and is not kept
        // as a field.
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Tap handler for the image container, attached only when the bound item has an image URL.
     */
    private void openImage(TextChatItem item, View v) {
        // The same image URL that bind loads into the preview.
        ImageActivity.start(context, item.getImageUrl());
    }

    @Override
    public void bind(final ChatItem connectedItem) {
        // Only TextChatItem instances may reach this holder; any other ChatItem throws
        // ClassCastException here.
        final TextChatItem item = (TextChatItem) connectedItem;
        // New LayoutParams are built on every bind because addRule accumulates. Reusing the old
        // params on a recycled holder would keep ALIGN_PARENT_RIGHT from an outgoing item when it
        // is rebound to an incoming one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Outgoing: the bubble hugs the right edge and the time label sits to its left with a 16dp
        // right gap. Incoming mirrors this: bubble on the left, label to its right with a 16dp
        // left gap.
        if (item.isOutgoing()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textParams.addRule(RelativeLayout.LEFT_OF, R.id.bubbleView);
            textParams.setMargins(0, 0, DimensionsKt.viewHolderDpToPxInt(this, 16), 0);
            bubble.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.my_message_background));
            messageText.setTextColor(context.getResources().getColor(R.color.white));
            messageText.setLinkTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textParams.addRule(RelativeLayout.RIGHT_OF, R.id.bubbleView);
            textParams.setMargins(DimensionsKt.viewHolderDpToPxInt(this, 16), 0, 0, 0);
            bubble.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.parnter_message_background));
            messageText.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
            messageText.setLinkTextColor(context.getResources().getColor(R.color.grass));
        }
        // Both directions centre the time label vertically in the parent.
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // These params replace whatever the layout file set for the bubble and label.
        bubble.setLayoutParams(params);
        dateText.setLayoutParams(textParams);
        // The message text is hidden when it is null or empty.
        messageText.setVisibility(!TextUtils.isEmpty(item.getMessageText()) ? View.VISIBLE : View.GONE);
        messageText.setText(item.getMessageText());

        // An empty or null image URL hides the image block.
        imageContainer.setVisibility(TextUtils.isEmpty(item.getImageUrl()) ? View.GONE : View.VISIBLE);

        // When the URL is empty, the click listener from an earlier bind may remain, but the
        // container is GONE, so it cannot be tapped.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // Loads at 250x180 dp converted to pixels. centerCrop then fills that exact box and
            // trims the overflow, so every preview has the same size.
            PicassoFactory.createPicasso(context).load(Uri.parse(item.getImageUrl())).resize(DimensionsKt.viewHolderDpToPxInt(this, 250), DimensionsKt.viewHolderDpToPxInt(this, 180)).centerCrop().into(image);
            imageContainer.setOnClickListener(v -> openImage(item, v));
        }

        dateText.setText(item.getTimeLabel());
    }
}
