/*
 * Shows HTML in a TextView and sends link taps to a listener instead of opening the URL. Each
 * URLSpan made by Html.fromHtml is swapped for a ClickableSpan over the same range with the same
 * flags. LinkMovementMethod makes those spans react to taps.
 */
package com.zenberel.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class LinkUtils {

    private static void replaceUrlSpan(SpannableStringBuilder builder, final URLSpan span, final UrlClickListener listener) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        // The click reports the URL of the span it replaced. With a null listener, tapping the
        // link does nothing.
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUrlClick(span.getURL());
                }
            }
        };
        builder.setSpan(clickable, start, end, flags);
        // URLSpan is itself a ClickableSpan that would open the URL. Removing it leaves only the
        // listener span to handle the tap.
        builder.removeSpan(span);
    }

    public static void setHtmlWithLinks(TextView textView, String html, final UrlClickListener listener) {
        Spanned htmlSpanned = Html.fromHtml(html);
        // The spans are copied into a mutable builder because they are edited in place.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlSpanned);
        URLSpan[] urls = strBuilder.getSpans(0, htmlSpanned.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            replaceUrlSpan(strBuilder, span, listener);
        }
        textView.setText(strBuilder);
        // Without this movement method, the ClickableSpans would draw as links but not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }
}
