/*
 * Rules CurrencyFormatUtils applies; with no fraction digits, 1500.7 is cut to "1,500원", the
 * symbol following directly.
 */
package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Korean won, no minor unit: "15,000원".
 */
class KrCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "원"

    override fun decimalSeparator() = '.'

    override fun groupingSeparator() = ','

    override fun maxFractionDigits() = 0

    override fun isSymbolPrefix() = false
}
