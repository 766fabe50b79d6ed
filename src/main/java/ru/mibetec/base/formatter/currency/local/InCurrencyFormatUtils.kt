/*
 * Rules CurrencyFormatUtils applies; the "#,##0" pattern groups by three digits, so 100000 gives
 * "₹100,000", not lakh grouping.
 */
package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Indian rupee: "₹1,000.50".
 */
class InCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "₹"

    override fun decimalSeparator() = '.'

    override fun groupingSeparator() = ','

    override fun maxFractionDigits() = 2

    override fun isSymbolPrefix() = true
}
