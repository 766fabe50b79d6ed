/*
 * Adapts TextWatcher to one callback that receives the whole text as a String after each change.
 * The other two hooks do nothing.
 */
package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(private val onTextChangedListener: (text: String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        onTextChangedListener(s.toString())
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
