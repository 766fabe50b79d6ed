/*
 * Attaches a MaskTextWatcher as a span to an empty SpannableStringBuilder, appends typed text, and
 * compares the result. Mask characters 0, A and ! stand for input slots, and other mask characters
 * are delimiters. The cases cover inserted delimiters, cutting at the mask's length, upper-casing
 * letters, dropping text after a mismatch, and deleting without the mask being re-applied.
 */
package ru.mibetec.base.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input mask of the registration, profile and vehicle number fields. */
@RunWith(RobolectricTestRunner.class)
public class MaskTextWatcherTest {

    private static String type(String mask, String text) {
        SpannableStringBuilder editable = new SpannableStringBuilder();
        // SpannableStringBuilder notifies TextWatcher spans on every change.
        // SPAN_INCLUSIVE_INCLUSIVE keeps the span, set at 0..0, covering text appended later.
        editable.setSpan(new MaskTextWatcher(mask), 0, 0, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        editable.append(text);
        return editable.toString();
    }

    @Test
    public void insertsDelimitersAndStopsAtTheEndOfTheMask() {
        // With "00-00", "12345" gets '-' after the second digit, and the fifth digit is dropped
        // because the mask has only four digit slots.
        assertEquals("12-34", type("00-00", "12345"));
        assertEquals("12", type("00-00", "12"));
        // A typed '-' in the delimiter position is kept once, not doubled.
        assertEquals("12-3", type("00-00", "12-3"));
    }

    @Test
    public void appliesLetterCaseAndDropsEverythingAfterAMismatch() {
        // The letters fill the A slots upper-cased as "AB", the mask's space is inserted, and the
        // digits fill the 0 slots.
        assertEquals("AB 123", type("AA 000", "ab123"));
        // 'a' in a digit slot stops the input, so the '2' after it is lost as well.
        assertEquals("1", type("00-00", "1a2"));
        assertEquals("X7", type("!0", "x7"));
    }

    @Test
    public void backspaceIsNotReformatted() {
        SpannableStringBuilder editable = new SpannableStringBuilder();
        editable.setSpan(new MaskTextWatcher("00-00"), 0, 0, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        editable.append("123");
        assertEquals("12-3", editable.toString());
        // Removing '3' and then '-' one character at a time leaves "12". The watcher does not
        // re-insert the delimiter while text is deleted.
        editable.delete(3, 4);
        editable.delete(2, 3);
        assertEquals("12", editable.toString());
    }
}
