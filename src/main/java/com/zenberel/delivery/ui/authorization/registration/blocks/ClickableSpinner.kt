package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * The bank selector of the registration form: a spinner that also tells the screen when it is
 * tapped, before its list opens (the screen loads the banks then if none have arrived yet).
 */
class ClickableSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {

    private var onSpinnerClickListener: (() -> Unit)? = null

    fun setOnSpinnerClickListener(listener: () -> Unit) {
        onSpinnerClickListener = listener
    }

    override fun performClick(): Boolean {
        onSpinnerClickListener?.invoke()
        return super.performClick()
    }
}
