// Stand-in for the input-mask library (see stubs/inputmask/README.md).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

/**
 * Keeps a field formatted with the best fitting of its masks and reports each change.
 */
open class MaskedTextChangedListener(
    primaryFormat: String,
    affineFormats: List<String>,
    customNotations: List<Notation>,
    @Suppress("UNUSED_PARAMETER") affinityCalculationStrategy: AffinityCalculationStrategy,
    private val autocomplete: Boolean,
    @Suppress("UNUSED_PARAMETER") autoskip: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val masks: List<Mask> =
        (listOf(primaryFormat) + affineFormats).map { Mask.getOrCreate(it, customNotations) }

    /**
     * The mask with the highest affinity; the primary one on a tie.
     */
    private fun pick(text: String, autocomplete: Boolean): Mask.Result =
        masks.map { it.apply(CaretString(text, text.length, CaretString.CaretGravity.FORWARD(autocomplete))) }
            .reduce { best, next -> if (next.affinity > best.affinity) next else best }

    /**
     * Formats [text] into [field], caret at the end, and reports the value.
     */
    fun setText(text: String, field: EditText, autocomplete: Boolean? = null): Mask.Result {
        val result = pick(text, autocomplete ?: this.autocomplete)
        val formatted = result.formattedText.string
        field.setText(formatted)
        field.setSelection(formatted.length)
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
        return result
    }

    override fun afterTextChanged(edit: Editable?) {
        field.removeTextChangedListener(this)
        setText(edit?.toString().orEmpty(), field)
        field.addTextChangedListener(this)
        listener?.afterTextChanged(edit)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(text: CharSequence, cursorPosition: Int, before: Int, count: Int) {
        listener?.onTextChanged(text, cursorPosition, before, count)
    }

    /**
     * Focusing an empty field with autocompletion shows the mask's leading constants.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && autocomplete && field.text.isEmpty()) {
            setText("", field, true)
        }
    }
}
