/*
 * A button that shows one buyout-amount filter option; assigning option stores it and shows its
 * title.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import java.math.BigDecimal

class BuyoutAmountView : AppCompatButton {

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    /**
     * A filtering option for buyout amount.
     */
    var option: BuyoutOption = BuyoutOption(BigDecimal.ZERO, "")
        set(value) {
            // The property initializer sets the field without running this setter, so the default
            // option's title is not applied to text until an assignment.
            field = value
            text = value.title
        }
}
