/*
 * A horizontal row with a rules-acceptance checkbox and a text that shows the EULA phrase with its
 * second part colored. The checkbox writes its state into the bound field's isAccepted, except
 * while the item setter is filling it, which the updating flag guards. Tapping the text calls
 * onRulesClicked, which does nothing until a caller assigns it.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.RulesAcceptedField
import kotlinx.android.synthetic.main.registration_rules_field_view.view.*
import ru.mibetec.base.utils.viewDpToPxInt

class RegistrationRulesFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Suppresses the checkbox listener while the view is filled from the item.
    private var updating = false

    private lateinit var _item: RulesAcceptedField

    var item: RulesAcceptedField
        get() = _item
        set(value) {
            _item = value
            // Setting isChecked below fires the checkbox listener, and the flag keeps that call
            // from writing the value straight back into the item.
            updating = true

            checkbox.isChecked = value.isAccepted

            updating = false
        }

    /**
     * The default is an empty lambda, so a tap before a handler is assigned does nothing.
     */
    var onRulesClicked: () -> Unit = {}

    init {
        orientation = HORIZONTAL
        // Turned off so the framework's saved checkbox state cannot override the value that came
        // from the item.
        isSaveFromParentEnabled = false
        // The 24 dp top padding is converted to pixels for the current display density.
        setPadding(0, viewDpToPxInt(24), 0, 0)
        LayoutInflater.from(context).inflate(
            R.layout.registration_rules_field_view,
            this,
            true
        )
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (updating) return@setOnCheckedChangeListener
            item.isAccepted = isChecked
        }
        checkbox.tag = RegistrationParam.RULES_ACCEPTED.paramName

        val builder = SpannableStringBuilder()
        builder.append(context.getString(R.string.auth_eula_part1))
        // The span covers exactly the second string. For example, with a part1 of 10 characters
        // and a part2 of 5, the color applies to offsets 10 to 15. EXCLUSIVE_EXCLUSIVE means text
        // added later at either edge is not colored.
        val linkStart = builder.length
        builder.append(context.getString(R.string.auth_eula_part2))
        val linkEnd = builder.length
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.info)),
            linkStart,
            linkEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        rules_link.text = builder
        // The click listener is on the whole text view, not only on the colored part.
        rules_link.setOnClickListener { onRulesClicked() }
    }
}
