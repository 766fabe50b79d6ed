/*
 * Builds the display model for one address row of batch details, which AddressViewHolder later
 * binds. The secondary constructor formats the time and turns non-zero buyout and taking amounts
 * into localized strings. It also takes the short order id as the title and works out dimming. The
 * primary constructor just holds these finished values, and as a data class two items with equal
 * fields compare equal.
 */
package com.zenberel.delivery.ui.order_batch.batch_details

import br.delivery.R
import app.di.locale.TranslationResolver
import com.zenberel.delivery.ui.orders.shortOrderIdText
import org.joda.time.DateTime
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.AddressPoint

data class AddressViewItem(
    val addressId: String,
    val time: CharSequence,
    val buyout: CharSequence?,
    val taking: CharSequence?,
    val orderTitle: CharSequence,
    val isDimmed: Boolean,
    val hasHistory: Boolean
) : BaseListAdapter() {

    /**
     * A row is dimmed when its point is COMPLETED or when the address itself reports finished;
     * hasHistory is passed through unchanged.
     */
    constructor(
        addressPoint: AddressPoint,
        address: Address,
        order: Order,
        time: DateTime,
        dateFormatter: DateFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        hasHistory: Boolean,
        resources: TranslationResolver
    ) : this(
        addressId = address.id,
        time = dateFormatter.format(DateFormatter.Format.DATE_TIME_SMART, time),
        buyout = address.buyoutAmount.takeIf { it.isNonZero() }
            ?.let { currencyFormatUtils.format(it) }
            ?.let {
                // This is reached only for a non-zero amount. A zero makes takeIf return null,
                // which skips both lets and leaves buyout null. Otherwise the formatted currency
                // fills the "amount" placeholder.
                resources.getStringNamed(
                    R.string.order_batch_details_buyout_format,
                    mapOf("amount" to it)
                )
            },
        taking = address.takingAmount.takeIf { it.isNonZero() }
            ?.let { currencyFormatUtils.format(it) }
            ?.let {
                // Same rule as buyout: a zero taking amount stays null, and any other amount is
                // formatted into the named string.
                resources.getStringNamed(
                    R.string.order_batch_details_taking_format,
                    mapOf("amount" to it)
                )
            },
        orderTitle = order.shortOrderIdText(),
        isDimmed = addressPoint.status == AddressPoint.Status.COMPLETED || address.isFinished(),
        hasHistory = hasHistory
    )

    override fun getItemCount(): Int = R.id.batch_address_vh
}
