/*
 * Wraps one Material text field in a frame: init nests a TextInputEditText inside a
 * CustomTextInputLayout, adds that to this frame, and copies the XML hint and inputType onto them.
 * Callers never touch the inner views. The methods below forward filters, text and watchers to the
 * edit text, and read its contents back.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import ru.mibetec.base.utils.requireAtMostOneChild

class PlainTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Runs requireAtMostOneChild after the superclass lays out children; the input layout added in
     * init already counts as one of them.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        requireAtMostOneChild()
    }

    private val inputLayout = CustomTextInputLayout(context)
    // In the input layout's themed context, as an edit text inflated inside it: its style leaves
    // room for the label.
    private val editText = TextInputEditText(inputLayout.context)

    init {
        inputLayout.addView(editText)
        addView(inputLayout)

        // Both attributes are read in one call, and indexOf maps each to its slot, so inputType is
        // index 1. A missing inputType yields 0, which is InputType.TYPE_NULL. A missing hint
        // yields null, so no label shows.
        val attrIds = intArrayOf(android.R.attr.hint, android.R.attr.inputType)
        val styledAttributes = context
            .obtainStyledAttributes(attrs, attrIds, 0, 0)

        editText.inputType = styledAttributes.getInt(attrIds.indexOf(android.R.attr.inputType), 0)
        inputLayout.hint = styledAttributes.getString(attrIds.indexOf(android.R.attr.hint))

        // Returns the TypedArray to the shared pool; it must not be read after this.
        styledAttributes.recycle()
    }

    /**
     * Replaces the edit text's whole filter array rather than adding to it.
     */
    fun setFilters(filters: Array<InputFilter>) {
        editText.filters = filters
    }

    fun setText(text: CharSequence) {
        editText.setText(text)
    }

    /**
     * Watchers accumulate: each one added is notified on every change, and nothing here removes
     * them.
     */
    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    fun getTextLength(): Int = editText.length()

    fun getText(): Editable? = editText.text
}
