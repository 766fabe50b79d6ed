package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * TextInputLayout that keeps no empty space for an error: the error line is there only while an
 * error text is set.
 */
class CustomTextInputLayout : TextInputLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setError(errorText: CharSequence?) {
        // Enabling first is needed for the text to show; disabling afterwards drops the space.
        if (!errorText.isNullOrEmpty()) {
            isErrorEnabled = true
        }
        super.setError(errorText)
        if (errorText.isNullOrEmpty()) {
            isErrorEnabled = false
        }
    }
}
