/*
 * Shows one payment line as a title and an amount, inflated from a layout into this LinearLayout
 * with 4dp top and bottom padding. Both texts are read and written through the child TextViews on
 * every access, so nothing is cached here. amountWidth measures the current amount with that
 * view's own paint, and setAmountWidth fixes the amount view's width, so a width measured on one
 * line can be applied to others.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id.PAYMENT_DETAIL_AMOUNT
import br.delivery.R.id.PAYMENT_DETAIL_TITLE
import ru.mibetec.base.utils.contextDpToPx
import kotlin.math.roundToInt

class PaymentSectionLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var amount: CharSequence
        get() = findViewById<TextView>(PAYMENT_DETAIL_AMOUNT).text ?: ""
        set(value) {
            findViewById<TextView>(PAYMENT_DETAIL_AMOUNT).text = value
        }

    var title: CharSequence
        get() = findViewById<TextView>(PAYMENT_DETAIL_TITLE).text ?: ""
        set(value) {
            findViewById<TextView>(PAYMENT_DETAIL_TITLE).text = value
        }

    val amountWidth: Int
        get() = findViewById<TextView>(PAYMENT_DETAIL_AMOUNT).paint
            .measureText(amount, 0, amount.length).roundToInt()

    init {
        // This must run before any property access, because every getter and setter looks up the
        // inflated children by id.
        inflate(context, R.layout.payment_section_line_view, this)

        context.contextDpToPx(4).let { padding ->
            setPaddingRelative(0, padding, 0, padding)
        }
    }

    fun setAmountWidth(width: Int) {
        // This replaces the layout params entirely, so any margins or weight from the layout file
        // are dropped, and the height becomes wrap_content.
        findViewById<TextView>(PAYMENT_DETAIL_AMOUNT).layoutParams =
            LayoutParams(width, LayoutParams.WRAP_CONTENT)
    }
}
