/*
 * A horizontal row with an icon and an edit text bound to a text registration field. The item
 * setter copies the mask, hint, value, input type, tag, allowed digits and icon into the views
 * while the updating flag is raised, so the text watcher does not write them back. After that,
 * every edit is stored in item.value. The first time the edit text gains focus after an item is
 * bound, the item's tooltip is shown in an alert dialog if it has one.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import br.delivery.R
import com.zenberel.delivery.model.registration.form.structure.TextRegistrationField
import com.zenberel.delivery.ui.authorization.registration.markHintRequired
import kotlinx.android.synthetic.main.registration_text_field_view.view.*
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.TextChangedWatcher

class RegistrationTextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var _item: TextRegistrationField

    var item: TextRegistrationField
        get() = _item
        set(value) {
            _item = value
            updating = true

            // A null or blank mask adds no formatting watcher; a non-blank one is passed to
            // MaskTextWatcher as its placeholder.
            value.mask?.let { placeholder ->
                if (!placeholder.isBlank()) {
                    editText.addTextChangedListener(
                        MaskTextWatcher(
                            placeholder
                        )
                    )
                }
            }
            editText.hint = context.getString(value.hint)
            // This runs while updating is true, so the TextChangedWatcher added in init ignores
            // it.
            editText.setText(value.value, TextView.BufferType.EDITABLE)
            editText.inputType = value.inputType
            editText.tag = item.registrationParam.paramName
            // This is applied after inputType because assigning inputType installs its own key
            // listener, which would replace this one. A non-blank digits string limits input to
            // the characters it lists, while a null or blank one keeps the input type's listener.
            value.digits?.let { label ->
                if (!label.isBlank()) {
                    editText.keyListener = DigitsKeyListener.getInstance(label)
                }
            }
            if (value.isRequired) {
                editText.markHintRequired()
            }
            image.setImageResource(value.icon)

            updating = false
        }

    // Suppresses the text listener while the view is filled from the item.
    private var updating = false

    init {
        orientation = HORIZONTAL
        isSaveFromParentEnabled = false
        LayoutInflater.from(context).inflate(
            R.layout.registration_text_field_view,
            this,
            true
        )
        editText.addTextChangedListener(TextChangedWatcher {
            if (updating) return@TextChangedWatcher
            item.value = it
        })
        editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            // The alert is shown only on the first focus.
            private var firstFocus = true
            override fun onFocusChange(
                view: View?,
                hasFocus: Boolean
            ) {
                // The isInitialized check stops item from being read before it is bound, which
                // would throw. In that case firstFocus stays true, so the alert can still appear
                // on a later focus.
                if (firstFocus &&
                    hasFocus &&
                    this@RegistrationTextFieldView::_item.isInitialized
                ) {
                    firstFocus = false
                    // A null tooltip still uses up the first focus and shows no dialog.
                    item.tooltip?.let {
                        AlertDialogView(context, it).show()
                    }
                }
            }
        }
    }
}
