/*
 * Wraps an InputMask listener on an EditText and adds paste handling. beforeTextChanged records
 * any multi-character insertion into non-blank text. onTextChanged notes whether the edit was a
 * pure deletion and forwards it. Unless text was deleted, afterTextChanged replaces the text with
 * the normalized recorded range and then reapplies the mask to the whole text.
 */
package ru.mibetec.base.formatter.phone.local

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

internal class PhoneTextWatcher(
    private val utils: PhoneFormatBase,
    private val field: EditText,
    primary: String,
    other: List<String>,
    private val autoComplete: Boolean,
    listener: MaskedTextChangedListener.ValueListener
) : TextWatcher, View.OnFocusChangeListener {

    private sealed class PendingChange {
        object NoPendingChange : PendingChange()
        class PendingRange(val start: Int, val count: Int) : PendingChange()
    }

    /**
     * Set on every onTextChanged; when true, afterTextChanged skips all reformatting.
     */
    private var isDeleting: Boolean = false
    /**
     * Filled by beforeTextChanged and reset once afterTextChanged consumes it.
     */
    private var pendingChange: PendingChange = PendingChange.NoPendingChange

    private val maskWatcher: MaskedTextChangedListener = MaskedTextChangedListener(
        primary,
        other,
        listOf(),
        AffinityCalculationStrategy.WHOLE_STRING,
        autoComplete,
        false,
        field,
        null,
        listener
    )

    override fun afterTextChanged(s: Editable) {

        if (isDeleting) {
            return
        }

        // Detached during the edit so the replace and setText below do not call this watcher
        // again; it is re-added at the end.
        field.removeTextChangedListener(this)

        when (val change = pendingChange) {
            is PendingChange.PendingRange -> {
                val sub = s.subSequence(
                    change.start,
                    change.start + change.count
                ).toString()
                val cleaned = utils.normalize(sub)
                // The whole field is replaced by the normalized pasted part, so pasting "0812
                // 3456" with the Indonesian format leaves only "628123456" before masking.
                s.replace(0, s.length, cleaned)
                pendingChange = PendingChange.NoPendingChange
            }
            else -> Unit
        }

        // Reformats the final text through the mask listener.
        maskWatcher.setText(s.toString(), field, autoComplete)

        field.addTextChangedListener(this)
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        // after > 1 means several characters are inserted at once, as in a paste; inserting into
        // empty or blank text is not recorded.
        pendingChange = if (after > 1 && !s.isNullOrBlank()) {
            PendingChange.PendingRange(
                start = start,
                count = after
            )
        } else {
            PendingChange.NoPendingChange
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        maskWatcher.onFocusChange(v, hasFocus)
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // An edit that removes characters and inserts none counts as deletion; the event is
        // forwarded in every case.
        isDeleting = before > 0 && count == 0 // which means delete
        maskWatcher.onTextChanged(s, start, before, count)
    }
}
