/*
 * Adds an EditText extension that installs an input-mask listener for the given format. On each
 * change it forwards the mask completeness, the extracted raw value and the formatted text to a
 * Kotlin lambda.
 */
@file:JvmName("EditTextFormatKt")

package app.format

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * Attach the input mask formatter to the current EditText field
 */
fun EditText.attachFormatter(
    format: String,
    callback: (complete: Boolean, extractedValue: String, formattedValue: String) -> Unit
) {
    MaskedTextChangedListener.installOn(this, format,
        object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(
                complete: Boolean, extractedValue: String, formattedValue: String
            ) {
                callback(complete, extractedValue, formattedValue)
            }
        }
    )
}
