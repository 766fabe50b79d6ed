/*
 * Makes length characters from start bold and returns the same Spannable for chaining; exclusive
 * flags stop the bold from spreading to text typed at either edge.
 */
package com.zenberel.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan

fun Spannable.setBold(start: Int, length: Int): Spannable {
    setSpan(StyleSpan(Typeface.BOLD), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
