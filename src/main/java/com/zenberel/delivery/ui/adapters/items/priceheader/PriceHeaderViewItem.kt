/*
 * Holds the display data for the price header row as formatted text plus flags. A secondary
 * constructor builds it from an Order, formatting the payment row, the optional bonus row and
 * every full payment line with the supplied template formatter. That constructor leaves the
 * secondary text and tariff details null and the background transparent. The has* flags are
 * computed once, from the constructor values, when the object is created.
 */
package com.zenberel.delivery.ui.adapters.items.priceheader

import android.graphics.Color
import androidx.annotation.ColorInt
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.PaymentDetailRow

data class PriceHeaderViewItem(
    val summary: PaymentRow,
    val bonus: PaymentRow?,
    val secondaryDescriptionText: CharSequence?,
    val isFullPaymentSectionExpanded: Boolean,
    val fullPaymentSectionLines: List<PaymentSectionLine>,
    val fullTariffDetails: TariffDetails?,
    val isSomethingChanged: Boolean,
    @ColorInt
    val background: Int,
) : BaseListAdapter() {
    /**
     * These are evaluated at construction, and the fields they read are val, so the flags always
     * match them.
     */
    val hasBonus: Boolean = bonus != null
    val hasFullPaymentSection: Boolean = fullPaymentSectionLines.isNotEmpty()
    val hasFullTariffDetails: Boolean = fullTariffDetails != null

    constructor(
        order: Order,
        templateFormatter: TemplateFormatContract,
        isFullPaymentSectionExpanded: Boolean,
        somethingChanged: Boolean,
    ) : this(
        summary = PaymentRow(templateFormatter, order.paymentDetails),
        bonus = order.bonusDetails?.let(
            block = { bonusDetails ->
                PaymentRow(templateFormatter, bonusDetails)
            }
        ),
        secondaryDescriptionText = null,
        isFullPaymentSectionExpanded = isFullPaymentSectionExpanded,
        fullPaymentSectionLines = order.fullPaymentDetails.map { line ->
            PaymentSectionLine(
                amount = templateFormatter.format(line.amount),
                title = templateFormatter.format(line.title)
            )
        },
        fullTariffDetails = null,
        isSomethingChanged = somethingChanged,
        background = Color.TRANSPARENT
    )

    class PaymentRow(
        val title: CharSequence,
        val value: CharSequence
    ) {
        // The title and the amount of the detail row both go through the same formatter.
        constructor(templateFormatter: TemplateFormatContract, details: PaymentDetailRow) : this(
            title = templateFormatter.format(details.title),
            value = templateFormatter.format(details.amount)
        )
    }

    data class PaymentSectionLine(
        val amount: CharSequence,
        val title: CharSequence
    )
}
