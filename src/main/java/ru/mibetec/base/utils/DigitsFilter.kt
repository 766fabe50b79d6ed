/*
 * Gives a key listener that accepts only the characters in the given string.
 */
package ru.mibetec.base.utils

import android.text.method.DigitsKeyListener

object DigitsFilter {
    /** @see DigitsKeyListener.getInstance */
    fun digitsKeyListener(digits: String): DigitsKeyListener = DigitsKeyListener.getInstance(digits)
}
