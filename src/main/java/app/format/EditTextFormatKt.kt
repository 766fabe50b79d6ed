@file:JvmName("EditTextFormatKt")

package app.format

import android.widget.EditText
import e.g.a.a

/**
 * Attach the input mask formatter to the current EditText field
 */
fun EditText.attachFormatter(
    format: String,
    callback: (complete: Boolean, extractedValue: String, formattedValue: String) -> Unit
) {
    // Adapts the Kotlin lambda to the listener interface; every listener call reaches callback
    // with the same three values.
    a.a_4.a(this, format,
        object : a.b_2 {
            override fun a(
                complete: Boolean, extractedValue: String, formattedValue: String
            ) {
                callback(complete, extractedValue, formattedValue)
            }
        }
    )
}
