/*
 * Sets text on a LinkableTextView and reads back the URLSpan objects it holds, to see which parts
 * became links and that taps go through LinkMovementMethod. Plain strings get their addresses
 * found, while text that already carries a URLSpan keeps only that span.
 */
package com.zenberel.utils.linkabletextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Addresses in notes and notifications must be tappable; links that came with the text stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class LinkableTextViewTest {

    /**
     * The cast holds only once setLinkableText has left spanned text in the view; every URLSpan
     * over the whole length is collected.
     */
    private static URLSpan[] links(LinkableTextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), URLSpan.class);
    }

    @Test
    public void findsLinksInPlainTextAndMakesThemTappable() {
        LinkableTextView view = new LinkableTextView(RuntimeEnvironment.getApplication());
        view.setLinkableText("See https://example.com/help or write to help@example.com");

        URLSpan[] links = links(view);
        assertEquals(2, links.length);
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void keepsLinksTheTextAlreadyHas() {
        SpannableString text = new SpannableString("Open the form, or https://example.com");
        // The span covers the first 13 characters, "Open the form"; the bare address later in the
        // text gets no span of its own, so exactly one link is expected.
        text.setSpan(new URLSpan("https://example.com/form"), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkableTextView view = new LinkableTextView(RuntimeEnvironment.getApplication());
        view.setLinkableText(text);

        URLSpan[] links = links(view);
        assertEquals(1, links.length);
        assertEquals("https://example.com/form", links[0].getURL());
    }

    @Test
    public void nullClearsTheText() {
        LinkableTextView view = new LinkableTextView(RuntimeEnvironment.getApplication());
        view.setLinkableText("https://example.com");
        view.setLinkableText(null);
        assertEquals("", view.getText().toString());
    }
}
