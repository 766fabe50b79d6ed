/*
 * Binds a text requisite to an edit text, switching between an editable input and a read-only
 * field that asks for editing when touched. Setting requisite or calling setReadOnly re-runs
 * bindRequisite, which sets the tag and mask watcher and then configures either mode. In editable
 * mode the field takes the requisite's input type, a Done IME action and an optional digits
 * filter. value reads and writes the text, and createIn builds a themed instance inside a
 * LinearLayout.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import ru.mibetec.base.utils.MaskTextWatcher

class TextRequisiteField : AppCompatEditText, RequisiteView {
    override var requisite: TextRequisite? = null
        set(value) {
            field = value
            bindRequisite()
        }
    private var readOnly: Boolean = false
    var onEditRequested: () -> Unit = {}

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun isReadOnly(): Boolean = readOnly

    override fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        bindRequisite()
    }

    private fun bindRequisite() {
        val requisite = requisite ?: return
        tag = requisite.key
        // A blank or null mask attaches no watcher.
        if (!requisite.mask.isNullOrBlank()) {
            addTextChangedListener(MaskTextWatcher(requisite.mask))
        }
        // Read-only mode drops focusability so the keyboard never opens, and a click is routed to
        // onEditRequested.
        if (isReadOnly()) {
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener { onEditClick(it) }
        } else {
            isFocusable = true
            isFocusableInTouchMode = true
            // Clearing the click listener lets taps focus the field and place the cursor as usual.
            setOnClickListener(null)
            setInputType(requisite.inputType)
            imeOptions = EditorInfo.IME_ACTION_DONE
            // A blank digits string keeps whatever key listener the input type gave.
            if (!requisite.digits.isNullOrBlank()) {
                keyListener = DigitsKeyListener.getInstance(requisite.digits)
            }
        }
    }

    private fun onEditClick(view: View) {
        onEditRequested()
    }

    /**
     * A null text reads as an empty string.
     */
    var value: String
        get() = text?.toString() ?: ""
        set(value) {
            setText(value, TextView.BufferType.EDITABLE)
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While read-only, every touch event is consumed without reaching the edit text, and only
        // ACTION_DOWN calls onEditRequested, so one gesture triggers it once.
        if (!isReadOnly()) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            onEditRequested()
        }
        return true
    }

    companion object {
        fun createIn(container: LinearLayout): TextRequisiteField {
            // The AppCompat EditText style gives the field built in code its edit text look, and
            // the field is added at full width and wrap-content height.
            val themedContext = ContextThemeWrapper(container.context, R.style.Widget_AppCompat_EditText)
            val editText = TextRequisiteField(themedContext)
            container.addView(editText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            return editText
        }
    }
}
