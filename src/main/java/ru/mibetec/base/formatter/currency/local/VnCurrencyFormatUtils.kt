/*
 * Rules CurrencyFormatUtils applies; with no fraction digits, formatProfit of -0.4 cuts to "0 ₫"
 * without a sign, as isNegative needs a non-zero digit.
 */
package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Vietnamese dong, no minor unit: "15.000 ₫".
 */
class VnCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "₫"

    override fun decimalSeparator() = ','

    override fun groupingSeparator() = '.'

    override fun maxFractionDigits() = 0

    override fun isSymbolPrefix() = false

    override fun symbolSpacing() = " "
}
