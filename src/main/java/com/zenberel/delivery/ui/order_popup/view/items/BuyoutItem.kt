/*
 * Builds the buyout line. The order's buyout is formatted as currency and inserted into a
 * translated template, and that amount is then made bold inside the finished text.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import br.delivery.R
import app.di.locale.TranslationResolver
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order

data class BuyoutItem(
    val buyoutDescription: Spannable
) : BaseListAdapter() {

    // todo move to Adapter?
    constructor(
        order: Order,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
    ) : this(
        SpannableStringBuilder().apply {

            val buyout = order.buyout
            val formattedBuyout = currencyFormatUtils.format(buyout)

            val buyoutString =
                resources.getStringFormatted(R.string.order_popup_buyout, formattedBuyout)
            append(buyoutString)
            // indexOf returns the first match of the formatted amount anywhere in the whole
            // string, so the template must contain it exactly as formatted. If the template's own
            // words contain the same characters earlier, that earlier run is the one made bold.
            val buyoutStartIndex = indexOf(formattedBuyout)

            setSpan(
                StyleSpan(Typeface.BOLD),
                buyoutStartIndex,
                buyoutStartIndex + formattedBuyout.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    )

    override fun getItemCount(): Int = R.id.buyout_view_item
}
