/*
 * Turns a timeslot's payment variant into display text, or null when nothing remains to show.
 * Fixed-plus-per-minute joins its parts with " + ", approximate may get a ≈ prefix, and final is
 * formatted as is.
 */
package com.zenberel.delivery.ui.timeslots

import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.utils.nullIfZero

fun TimeslotDetails.Payment.formatPayment(
	currencyFormatUtils: CurrencyFormatUtils,
	resources: TranslationResolver
): String? {
	// Example: with amount 0 and per-minute 0 both parts drop, the empty list fails takeIf and the
	// result is null; with only amount set, the text is that amount alone.
	return when (this) {
		is TimeslotDetails.Payment.FixWithPerMinute -> formatFixWithPerMinute(
			this,
			currencyFormatUtils,
			resources
		)
		.takeIf { it.isNotEmpty() }
		?.joinToString(" + ")
		
		is TimeslotDetails.Payment.ApproximateAmount -> currencyFormatUtils.format(total)
			.prefixApproximate(this)
		
		is TimeslotDetails.Payment.FinalAmount -> currencyFormatUtils.format(amount)
	}
}

fun TimeslotDetails.formatDetailsPayment(
		currencyFormatUtils: CurrencyFormatUtils,
		resources: TranslationResolver
): String? {
	return payment.formatPayment(currencyFormatUtils, resources)
}

private fun formatFixWithPerMinute(
		payment: TimeslotDetails.Payment.FixWithPerMinute,
		utils: CurrencyFormatUtils,
		resources: TranslationResolver
): List<String> {
	// Parts that nullIfZero turns into null are left out, and the per-minute value is passed as
	// the "amount" argument of the translated per-minute format.
	return listOfNotNull(
			payment.amount.nullIfZero()?.let { utils.format(it) },
			payment.amountPerMinute.nullIfZero()?.let { utils.format(it) }?.let {
				resources.getStringWithArgs(R.string.common_format_per_minute, "amount" to it)
			}
	)
}

private fun String?.prefixApproximate(amount: TimeslotDetails.Payment.ApproximateAmount): String? {
	// Only amounts flagged as approximate get the prefix; the others keep the formatted text
	// unchanged.
	return if (amount.isApproximateValue) "≈ $this" else this
}
