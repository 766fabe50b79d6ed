/*
 * Builds two texts for the order popup: an earnings line from the order's on-demand currency and
 * points earnings, and a travel-time line from the popup's time to the first address. Each text is
 * built in its own run block into a SpannableStringBuilder. Parts whose input is zero or null are
 * left out, so either text can be empty.
 */
package com.zenberel.delivery.ui.order_popup.view.items

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import br.delivery.R
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.PluralUtils
import ru.mibetec.base.utils.isNonZero
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Order.PaymentMethod
import kotlin.math.roundToInt

data class PaymentItem(
    val paymentDescription: Spannable,
    val distanceDescription: Spannable,
) : BaseListAdapter() {

    // todo move to Adapter?
    constructor(
        order: Order,
        orderPopup: OrderPopup,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
    ) : this(
        kotlin.run {
            // This color is applied only to the numbers, not to the payment or points words.
            val accentColor = resources.getColor(R.color.positive)

            val builder = SpannableStringBuilder()

            val onDemandCurrencyEarnings = order.onDemandCurrencyEarnings
            if (onDemandCurrencyEarnings.isNonZero()) {
                val formattedCurrency = currencyFormatUtils.format(onDemandCurrencyEarnings)

                // paymentMethod must be non-null whenever currency earnings are non-zero, or the
                // !! throws. ON_ACCOUNT and PAYMENT_SYSTEM share one label.
                val paymentString = when (order.paymentMethod!!) {
                    PaymentMethod.CASH -> R.string.payment_type_cash
                    PaymentMethod.BANK_CARD -> R.string.payment_type_card
                    PaymentMethod.QIWI -> R.string.payment_type_qiwi
                    PaymentMethod.ON_ACCOUNT, PaymentMethod.PAYMENT_SYSTEM -> R.string.payment_type_on_account
                }.let { resources.getString(it) }

                // This appends the amount with its color span, then a space and the payment label,
                // for example "<amount> <cash label>".
                builder.append(formattedCurrency, ForegroundColorSpan(accentColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ")
                builder.append(paymentString)
            }

            val onDemandPointsEarnings = order.onDemandPointsEarnings
            if (onDemandPointsEarnings.isNonZero()) {
                // The plural word is chosen from the integer value, so it always agrees with the
                // number shown below.
                val pointsWord = PluralUtils.getPluralString(
                    onDemandPointsEarnings.toInt(),
                    R.string.points_1,
                    R.string.points_2_4,
                    R.string.points_5_0
                )

                // " + " is added only when a currency part came first. Both parts present give
                // "<amount> <method> + <points> <word>".
                if (builder.isNotEmpty()) {
                    builder.append(" + ")
                }

                // The points value is shown via toInt, so any fractional part is dropped.
                builder.append(
                    onDemandPointsEarnings.toInt().toString(),
                    ForegroundColorSpan(accentColor),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(" ")
                builder.append(pointsWord)
            }

            builder
        },
        kotlin.run {
            val builder = SpannableStringBuilder()

            // Seconds are turned into whole minutes with roundToInt, which rounds halves up: 150 s
            // is 2.5 minutes, which becomes 3. A null travel time or null seconds leaves this text
            // empty.
            orderPopup.travelTimeToFirstAddress?.seconds
                ?.let { (it / 60f).roundToInt() }
                ?.let { minutesToReach ->
                    val minuteString = PluralUtils.getPluralString(
                        minutesToReach,
                        R.string.minutes_1,
                        R.string.minutes_2_4,
                        R.string.minutes_5_0
                    )

                    val detail = resources.getStringFormatted(
                        R.string.order_popup_distance_to_first_address,
                        "$minutesToReach $minuteString"
                    )

                    builder.append(detail)
                }

            builder
        }
    )

    override fun getItemCount(): Int = R.id.payment_view_item
}
