/*
 * Builds a form input as a FrameLayout that wraps a Material TextInputLayout holding a
 * TextInputEditText, with properties that forward to those inner views. The init block first
 * gathers XML attributes into locals, then applies them through the property setters once both
 * inner views exist, and then wires the touch, text and focus listeners. Text, error and focus
 * changes all end in updateMargins, which sets the inner layout's margins from the current state.
 * An optional clear icon is shown while the text is non-empty, and any real text change removes
 * the shown error. Saved state keeps the text next to the parent's state in a Bundle.
 */
package ru.mibetec.base.ui.views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ru.mibetec.base.R
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.viewDpToPxInt

/**
 * defStyleAttr is passed only to FrameLayout; the TextField attributes are read with zero default
 * style and resource.
 */
class TextField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val inputLayout: TextInputLayout
    /**
     * Kept as a field because updateMargins changes the margins of this same object in place and
     * then requests layout.
     */
    private val inputLayoutParams: LayoutParams
    private val editText: TextInputEditText
    private val clearButtonEnabled: Boolean
    /**
     * Caches whether the icon is set, so the compound drawables are replaced only when visibility
     * flips.
     */
    private var clearIconShown: Boolean
    private var clearIcon: Drawable? = null
    /**
     * At most one mask watcher is attached at a time; the mask setter swaps it.
     */
    private var maskWatcher: MaskTextWatcher? = null
    /**
     * Holds only the most recent watcher from addAfterTextChangedListener; earlier ones stay
     * attached to editText.
     */
    private var textChangedWatcher: TextWatcher? = null
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Disabling turns off click, focus and cursor and sets TYPE_NULL. Enabling restores the stored
     * inputType, so the type survives a disable and enable cycle.
     */
    var inputEnabled: Boolean = true
        set(value) {
            field = value
            editText.apply {
                isClickable = value
                isFocusable = value
                isFocusableInTouchMode = value
                isCursorVisible = value
                if (value) inputType = this@TextField.inputType
                else inputType = InputType.TYPE_NULL
            }
        }

    /**
     * While input is disabled, only the field is stored. It reaches editText when inputEnabled
     * becomes true.
     */
    var inputType: Int = InputType.TYPE_NULL
        set(value) {
            field = value
            if (inputEnabled) editText.inputType = value
        }

    var imeOptions: Int = EditorInfo.IME_NULL
        set(value) {
            field = value
            editText.imeOptions = value
        }

    var hint: CharSequence? = null
        set(value) {
            field = value
            inputLayout.hint = value
        }

    var keyListener: KeyListener? = null
        set(value) {
            field = value
            editText.keyListener = value
        }

    /**
     * Assigning the current mask does nothing. Otherwise the old watcher is removed before a new
     * one is added, so two masks never format together. Null removes masking.
     */
    var mask: String?
        get() = maskWatcher?.mask
        set(value) {
            if (value == maskWatcher?.mask) return

            maskWatcher?.let { editText.removeTextChangedListener(it) }
            maskWatcher = value?.let { MaskTextWatcher(it) }
            maskWatcher?.let { editText.addTextChangedListener(it) }
        }

    var text: String
        get() = editText.text.toString()
        set(value) {
            // setText fires the text watchers (error reset, clear icon, mask) before the margins
            // are recomputed.
            editText.setText(value, TextView.BufferType.EDITABLE)
            updateMargins()
        }

    var error: CharSequence?
        get() = inputLayout.error
        set(value) {
            inputLayout.error = value
            // A null or blank value also turns the error area off, so it no longer takes space.
            if (value.isNullOrBlank()) inputLayout.isErrorEnabled = false
            updateMargins()
        }

    init {
        inputLayout = TextInputLayout(ContextThemeWrapper(context, R.style.TextInputLayout))
        inputLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inputLayoutParams.gravity = Gravity.CENTER_VERTICAL
        addView(inputLayout, inputLayoutParams)

        editText = TextInputEditText(ContextThemeWrapper(context, R.style.TextInputEditText))
        inputLayout.addView(
            editText,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        // These locals shadow the properties so XML values can be read before the setters, which
        // touch editText and inputLayout, are called.
        var clearButtonEnabled = false
        // Default minimum height is 56 dp unless android:minHeight is given.
        var minHeight: Int = viewDpToPxInt(56)

        var hint: CharSequence? = null
        var inputType: Int = InputType.TYPE_NULL
        var imeOptions: Int = EditorInfo.IME_NULL
        var isSingleLine: Boolean = false
        var isInputEnabled: Boolean = true
        var digits: String? = null
        var autofillHints: CharSequence? = null

        attributeSet?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.TextField, 0, 0)
            inputType = array.getInt(R.styleable.TextField_android_inputType, inputType)
            imeOptions = array.getInt(R.styleable.TextField_android_imeOptions, imeOptions)
            isSingleLine = array.getBoolean(R.styleable.TextField_android_singleLine, isSingleLine)
            isInputEnabled = array.getBoolean(R.styleable.TextField_inputEnabled, isInputEnabled)
            // Read only on API 26+, the level where setAutofillHints exists.
            autofillHints = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (array.hasValue(R.styleable.TextField_android_autofillHints))
                    array.getText(R.styleable.TextField_android_autofillHints)
                else
                    null
            } else null
            clearButtonEnabled = array.getBoolean(R.styleable.TextField_clearButtonEnabled, clearButtonEnabled)
            hint = if (array.hasValue(R.styleable.TextField_android_hint)) array.getText(
                R.styleable.TextField_android_hint
            ) else null
            minHeight =
                if (array.hasValue(R.styleable.TextField_android_minHeight)) array.getDimensionPixelSize(
                    R.styleable.TextField_android_minHeight,
                    minHeight
                ) else minHeight
            digits = if (array.hasValue(R.styleable.TextField_android_digits)) array.getString(R.styleable.TextField_android_digits) else null
            array.recycle()
        }

        // inputEnabled still holds its initial true here, so the XML input type goes straight to
        // editText.
        this.inputType = inputType
        this.imeOptions = imeOptions
        this.hint = hint
        minimumHeight = minHeight
        layoutTransition = LayoutTransition()
        setPadding(0, viewDpToPxInt(4), 0, viewDpToPxInt(4))

        with(inputLayout) {
            boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_NONE
        }

        editText.setSingleLine(isSingleLine)
        editText.setTextColor(ContextCompat.getColor(context, R.color.color_text))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autofillHints != null) {
            editText.setAutofillHints(autofillHints.toString())
        }

        with(editText) {
            background = null
            setPadding(0, this@TextField.viewDpToPxInt(2), 0, 0)
        }

        // Applied after inputType so that re-enabling later restores the XML type; false switches
        // editText to TYPE_NULL now.
        inputEnabled = isInputEnabled

        this.clearButtonEnabled = clearButtonEnabled
        clearIconShown = false
        // clearIcon is loaded and the touch and icon listeners are installed only in this case.
        if (clearButtonEnabled) {
            clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_remove_text)
            with(editText) {
                // Тап по иконке справа очищает поле
                setOnTouchListener { v, event ->
                    val text = this@TextField.text
                    if (text.isNotEmpty()) {
                        val clearIcon = clearIcon!!
                        // A tap clears only on ACTION_UP with x inside the icon's intrinsic width
                        // from the right edge. For example, with a 300 px wide field and a 24 px
                        // icon, x must be at least 276.
                        if (event.x >= v.width - clearIcon.intrinsicWidth && event.action == MotionEvent.ACTION_UP) {
                            // Clearing fires the text watchers, which hide the icon and reset the
                            // error.
                            editText.text?.clear()
                            this@TextField.requestFocus()
                            // Returning true consumes the event; any other touch returns false and
                            // reaches the EditText normally.
                            return@setOnTouchListener true
                        }
                    }
                    false
                }
            }
            editText.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                    // Elvis binds tighter than >, so a null editable counts as length 0 and hides
                    // the icon.
                    val showIcon = clearButtonEnabled && s?.length ?: 0 > 0
                    if (showIcon != clearIconShown) {
                        clearIconShown = showIcon
                        if (clearIconShown) editText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            clearIcon,
                            null
                        )
                        else editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // do nothing
                }
            })
        }

        // Сбрасывает ошибку при изменении текста
        editText.addTextChangedListener(object : TextWatcher {

            // Compared against the new text, so that assigning identical text (for example "abc"
            // over "abc") keeps an existing error.
            private var previousText: String? = editText.text.toString()

            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString()
                if (text != previousText) {
                    inputLayout.error = null
                    inputLayout.isErrorEnabled = false
                }
                previousText = text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })

        // The empty and unfocused state uses its own margins, so every focus change recomputes
        // them.
        editText.setOnFocusChangeListener { _, _ ->
            updateMargins()
        }

        updateMargins()

        // Set last because setting an input type on a TextView replaces its key listener. The
        // keyListener property field is not updated here.
        digits?.let { editText.keyListener = DigitsKeyListener.getInstance(it) }
    }

    /**
     * Three states. A non-blank error gives 0 top and 0 bottom. Empty text without focus gives 0
     * top and 4 dp bottom. Anything else gives 3 dp top and 2 dp bottom.
     */
    private fun updateMargins() {
        if (!error.isNullOrBlank()) {
            inputLayoutParams.topMargin = 0
            inputLayoutParams.bottomMargin = 0
        } else {
            if (editText.text.isNullOrBlank() && !editText.hasFocus()) {
                inputLayoutParams.topMargin = 0
                inputLayoutParams.bottomMargin = viewDpToPxInt(4)
            } else {
                inputLayoutParams.topMargin = viewDpToPxInt(3)
                inputLayoutParams.bottomMargin = viewDpToPxInt(2)
            }
        }

        requestLayout()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        // State that is not a Bundle passes null to the parent. The keys match those written in
        // onSaveInstanceState.
        super.onRestoreInstanceState(bundle?.getParcelable("parentState"))
        bundle?.let {
            // Restored through the text setter, so the watchers and margins update as well.
            it.getString("text")?.let { text = it }
        }
    }

    /**
     * The parent state is stored only when non-null; the text is always stored.
     */
    override fun onSaveInstanceState(): Parcelable? = Bundle().also {
        val parcelable = super.onSaveInstanceState()
        if (parcelable != null) it.putParcelable("parentState", parcelable)
        it.putString("text", text)
    }

    /** Добавляет Слушатель изменения текста, вызывающий afterTextChanged  */
    fun addAfterTextChangedListener(listener: (editable: Editable) -> Unit) {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null editable is replaced with an empty SpannableStringBuilder, so the
                // listener never receives null.
                s?.let(listener) ?: listener(SpannableStringBuilder())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        }.also {
            this.textChangedWatcher = it
            editText.addTextChangedListener(it)
        }
    }

    /**
     * The watcher is attached directly and not tracked, unlike the ones from
     * addAfterTextChangedListener.
     */
    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * Кладет курсор в хвост строки
     */
    fun moveCursorToEnd() {
        val length = editText.text?.length ?: 0
        // Empty text is skipped, leaving the selection unchanged.
        if (length > 0) editText.setSelection(length)
    }

    /** Устанавливает слушатель действия для EditText */
    fun setOnEditorActionListener(listener: (v: TextView?, actionId: Int, event: KeyEvent?) -> Boolean) {
        // The lambda's return value is passed back as the consumed flag of the editor action.
        editText.setOnEditorActionListener { tv, id, event ->
            listener(tv, id, event)
        }
    }
}
