package com.zenberel.utils.linkabletextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose web addresses, e-mail addresses and phone numbers can be tapped.
 */
public class LinkableTextView extends AppCompatTextView {

    public LinkableTextView(Context context) {
        super(context);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getLinkableText() {
        return getText();
    }

    /**
     * Text that already carries links (e.g. from HTML) keeps them as they are; otherwise links are
     * found in the plain text. A null text clears the view.
     */
    public void setLinkableText(CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (spannable.getSpans(0, spannable.length(), URLSpan.class).length == 0) {
            Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        }
        setText(spannable);
        enableLinkMovement();
    }

    /**
     * Makes the link spans in the current text react to taps.
     */
    public void enableLinkMovement() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
