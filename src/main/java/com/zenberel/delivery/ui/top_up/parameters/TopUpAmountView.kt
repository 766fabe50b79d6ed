/*
 * Button for one preset top-up amount; setting option stores it and shows its title as the button
 * text.
 */
package com.zenberel.delivery.ui.top_up.parameters

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import java.math.BigDecimal

class TopUpAmountView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr) {
    // Holds a zero amount and empty title until the fragment assigns a real option.
    var option: TopUpOption = TopUpOption(BigDecimal.ZERO, "")
        set(value) {
            field = value
            text = value.title
        }
}
