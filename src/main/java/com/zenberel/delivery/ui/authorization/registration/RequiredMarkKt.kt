/*
 * Marks a field as required by appending " *" to its hint or text, with only the asterisk coloured
 * red.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView

fun EditText.markHintRequired() {
    val hint = SpannableString("${this.hint} *")
    // The span covers only the last character. For example, "Name" becomes "Name *" with red over
    // indices 5 to 6. Each call adds another marker.
    hint.setSpan(ForegroundColorSpan(Color.RED), hint.length - 1, hint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.hint = hint
}

fun TextView.markTextRequired() {
    val text = SpannableString("${this.text} *")
    text.setSpan(ForegroundColorSpan(Color.RED), text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}
