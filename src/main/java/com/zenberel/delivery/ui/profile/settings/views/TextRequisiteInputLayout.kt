/*
 * Wraps a material text input layout and its edit text in a frame and fills them from a courier's
 * text requisite. bindRequisite can be called again on the same view. It swaps the mask watcher,
 * reusing it when the mask is unchanged, and sets the input type, the current value from the
 * wrapper and an optional digits key listener. Editability and the hint are set last. While
 * read-only, the frame intercepts every touch before the children get it and shows a cannot-change
 * alert on each press.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import br.delivery.R
import com.google.android.material.textfield.TextInputEditText
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.DigitsFilter
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.requireAtMostOneChild
import ru.mibetec.base.utils.showAlert

class TextRequisiteInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inputEditText: TextInputEditText
    private val inputLayout: CustomTextInputLayout
    private var readOnly = false
    private var requisite: TextRequisite? = null
    /**
     * The watcher is kept so the next bind can remove it before attaching another, and so it is
     * not stacked on every rebind.
     */
    private var maskWatcher: MaskTextWatcher? = null

    init {
        // The edit text takes the input layout's themed context, as one inflated inside it would
        // (its edit text style leaves room for the label).
        inputLayout = CustomTextInputLayout(context)
        inputEditText = TextInputEditText(inputLayout.context)
        inputLayout.addView(inputEditText)
        addView(inputLayout)
    }

    private fun setFocusableState(editText: View, focusable: Boolean) {
        editText.isFocusable = focusable
        editText.isFocusableInTouchMode = focusable
    }

    private fun showCannotChangeMessage() {
        context.showAlert(message = resources.getString(R.string.profile_cannot_change))
    }

    private fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        setFocusableState(inputLayout, !readOnly)
        setFocusableState(inputEditText, !readOnly)
    }

    fun bindRequisite(wrapper: CourierWrapper, requisite: TextRequisite) {
        this.requisite = requisite
        tag = requisite.key
        // The old watcher is removed before anything else changes the text, so a stale mask never
        // reformats the new value.
        inputEditText.removeTextChangedListener(maskWatcher)
        if (!requisite.mask.isNullOrBlank()) {
            // A watcher is reused only when its mask string equals the new one, and otherwise a
            // fresh watcher is built.
            val localMaskWatcher = maskWatcher?.let { mw ->
                if (mw.mask == requisite.mask) mw
                else MaskTextWatcher(requisite.mask)
            } ?: MaskTextWatcher(requisite.mask)
            // The watcher is attached before setText, so it already sees the value being filled
            // in.
            inputEditText.addTextChangedListener(localMaskWatcher)
            maskWatcher = localMaskWatcher
        }
        inputEditText.inputType = requisite.inputType
        inputEditText.setText(wrapper.getRequisiteValue(requisite))
        // A blank digits string keeps the existing key listener, and otherwise a DigitsFilter
        // listener limits the accepted characters.
        inputEditText.keyListener =
            if (requisite.digits.isNullOrBlank()) inputEditText.keyListener
            else DigitsFilter.digitsKeyListener(requisite.digits!!)
        // Editability comes from the courier wrapper. It is set after the key listener, whose
        // setter makes the edit text focusable again.
        setReadOnly(!wrapper.isRequisiteEditable(requisite))
        Log.v("TextRequisiteInput", "Name = '" + requisite.key + "', Editable = " + !readOnly)
        // The hint is a string resource id and is resolved here on every bind.
        inputLayout.hint = resources.getString(requisite.hint)
    }

    fun getRequisite(): TextRequisite? {
        return requisite
    }

    val value: String
        get() = inputEditText.text?.toString() ?: ""

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The alert fires only on ACTION_DOWN, so a single tap shows it once rather than on every
        // move or up event.
        if (readOnly && ev.action == MotionEvent.ACTION_DOWN) {
            showCannotChangeMessage()
        }
        // Returning true while read-only claims the whole gesture, so the edit text never gets
        // focus or a cursor.
        return if (readOnly) true else super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The child check runs on every layout pass, after the frame has placed its children.
        this.requireAtMostOneChild()
    }
}
