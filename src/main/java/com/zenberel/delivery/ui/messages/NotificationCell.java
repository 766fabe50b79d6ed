/*
 * Row view for one notification. Its child views are looked up once in onFinishInflate, so the
 * cell must come from a layout containing root, messageView and timeView before setNotification
 * runs. setNotification fills in the text with links enabled and the date-time formatted in the
 * long format.
 */
package com.zenberel.delivery.ui.messages;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.messages.notifications.Notification;
import com.zenberel.utils.linkabletextview.LinkableTextView;

import ru.mibetec.base.formatter.date.DateFormatter;

public class NotificationCell extends LinearLayout {
    private View root;
    private LinkableTextView messageView;
    private TextView timeView;

    public NotificationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        root = findViewById(R.id.root);
        messageView = findViewById(R.id.messageView);
        timeView = findViewById(R.id.timeView);
        setOrientation(VERTICAL);
    }

    public void setNotification(Notification notification) {
        messageView.setLinkableText(notification.getText());
        SpannableStringBuilder timeText = new SpannableStringBuilder(
                DateFormatter.getInstance().format(DateFormatter.Format.DATE_TIME_LONG, notification.getDateTime()));
        timeView.setText(timeText);
        // The background is set to white on every bind, so a reused cell never keeps a color from
        // earlier use.
        root.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }
}
