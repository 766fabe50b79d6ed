// Stand-in for the input-mask library (not served by Maven Central), written from this project's
// callers: a TextWatcher that rewrites an EditText's text by a mask (helper/Mask.kt) and reports the
// result. With several masks it takes the one of highest affinity (the primary one on a tie).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

open class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val customNotations: List<Notation>,
    private val affinityCalculationStrategy: AffinityCalculationStrategy,
    private val autocomplete: Boolean,
    private val autoskip: Boolean,
    field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val field = java.lang.ref.WeakReference(field)
    private var deleting = false
    private var editing = false

    /** Formats [text] by the best mask, puts it into [field] with the caret at its end and reports it. */
    fun setText(text: String, field: EditText, autocomplete: Boolean = this.autocomplete): Mask.Result {
        val result = pickMask(text).apply(CaretString(text, text.length, CaretString.CaretGravity.FORWARD(autocomplete)))
        editing = true
        field.setText(result.formattedText.string)
        field.setSelection(result.formattedText.caretPosition.coerceAtMost(field.text.length))
        editing = false
        valueListener?.onTextChanged(result.complete, result.extractedValue, result.formattedText.string)
        return result
    }

    private fun pickMask(text: String): Mask {
        val primary = Mask.getOrCreate(primaryFormat, customNotations)
        if (affineFormats.isEmpty()) return primary
        val caret = CaretString(text, text.length, CaretString.CaretGravity.FORWARD(autocomplete))
        return (listOf(primary) + affineFormats.map { Mask.getOrCreate(it, customNotations) })
            .maxByOrNull { affinity(it, caret) }!!
    }

    private fun affinity(mask: Mask, text: CaretString): Int = when (affinityCalculationStrategy) {
        AffinityCalculationStrategy.WHOLE_STRING -> mask.apply(text).affinity
        AffinityCalculationStrategy.PREFIX ->
            mask.apply(text).formattedText.string.commonPrefixWith(text.string).length
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        deleting = before > 0 && count == 0
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        val field = field.get()
        if (!editing && field != null && s != null) {
            // A deletion is not autocompleted, so a trailing constant can be erased.
            setText(s.toString(), field, autocomplete && !deleting)
        }
        listener?.afterTextChanged(s)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val field = field.get() ?: return
        // On focus an empty field with autocomplete gets the mask's leading constants.
        if (hasFocus && autocomplete && field.text.isEmpty()) {
            setText("", field, true)
        }
    }

    companion object {
        /** Makes a listener for [format], adds it to [field] as text watcher and focus listener. */
        fun installOn(field: EditText, format: String, valueListener: ValueListener?): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(
                format, emptyList(), emptyList(), AffinityCalculationStrategy.WHOLE_STRING,
                true, false, field, null, valueListener
            )
            field.addTextChangedListener(listener)
            field.onFocusChangeListener = listener
            return listener
        }
    }
}
