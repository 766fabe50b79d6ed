/*
 * Connects phone formats to EditText fields through the InputMask library. The helpers wrap mask
 * lookup and caret-based application. bindPhoneNumber and bindRawValue both limit the field to
 * phone characters and attach a PhoneTextWatcher built from the format's templates; they differ
 * only in the listener that gets mask results.
 */
package ru.mibetec.base.formatter.phone.local

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.EditText
import app.core.base.logging.Logger
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * Default callback for bindPhoneNumber, which only logs each change.
 */
private val defaultCallback = { number: PhoneNumber? ->
    Logger.log("PhoneFormatUtils", "On PhoneNumber Changed: $number")
}

/**
 * Uses no custom notations, so only the library's built-in mask characters apply.
 */
fun Mask.Factory.createMask(format: String): Mask {
    return getOrCreate(format, listOf())
}

fun Mask.applyMask(string: String, autoComplete: Boolean = false): Mask.Result {
    // The caret is placed at the end with forward gravity, and autoComplete controls whether the
    // mask fills in trailing fixed characters.
    return apply(CaretString(string, string.length, CaretString.CaretGravity.FORWARD(autoComplete)))
}

fun Mask.formatMasked(string: String, autoComplete: Boolean = false): String {
    return apply(CaretString(string, string.length, CaretString.CaretGravity.FORWARD(autoComplete)))
        .formattedText
        .string
}

fun PhoneFormatBase.bindPhoneNumber(
    editTextToUpdate: EditText,
    autoComplete: Boolean = isAutoComplete,
    callback: (PhoneNumber?) -> Unit = defaultCallback
) {
    setupWatcher(editTextToUpdate, this, autoComplete, createNumberListener(callback))
}

fun PhoneFormatBase.bindRawValue(
    editTextToUpdate: EditText,
    autoComplete: Boolean = isAutoComplete,
    listener: PhoneInputListener
) {
    setupWatcher(editTextToUpdate, this, autoComplete, createRawListener(this, listener))
}

private fun setupWatcher(
    text: EditText,
    phoneFormat: PhoneFormatBase,
    autoComplete: Boolean,
    listener: MaskedTextChangedListener.ValueListener
) {
    // Only digits, "+", "-", "(", ")" and space can be typed.
    text.keyListener = DigitsKeyListener.getInstance("1234567890+-() ")
    text.inputType = InputType.TYPE_CLASS_PHONE
    val list = phoneFormat.templates
    // The first template becomes the primary mask and the rest become alternatives, so templates
    // must not be empty or first() throws.
    val watcher = PhoneTextWatcher(
        phoneFormat,
        text,
        list.first(),
        list.drop(1),
        autoComplete,
        listener
    )
    text.addTextChangedListener(watcher)
    // The same watcher gets focus events and passes them to the mask listener.
    text.onFocusChangeListener = watcher
}

private fun createRawListener(
    phoneFormat: PhoneFormatBase,
    callback: PhoneInputListener
): MaskedTextChangedListener.ValueListener {
    return object : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(
            maskFilled: Boolean,
            extractedValue: String,
            formattedValue: String
        ) {
            // The extracted value is normalized again, so the listener gets the prefixed digit
            // form, with "" in place of null.
            val s = phoneFormat.normalize(extractedValue)
            callback.onInputChanged(maskFilled, s ?: "", formattedValue)
        }
    }
}

private fun createNumberListener(callback: (PhoneNumber?) -> Unit): MaskedTextChangedListener.ValueListener {
    return object : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(
            maskFilled: Boolean,
            extractedValue: String,
            formattedValue: String
        ) {
            // Only a fully filled mask produces a PhoneNumber; partial input reports null.
            val number: PhoneNumber? = if (maskFilled) {
                PhoneNumber.Direct(extractedValue)
            } else {
                null
            }
            callback(number)
        }
    }
}
