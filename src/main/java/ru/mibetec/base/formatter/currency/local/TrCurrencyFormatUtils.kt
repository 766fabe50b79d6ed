/*
 * Rules CurrencyFormatUtils applies; format keeps only non-zero fraction digits, so 1000.50 gives
 * "₺1.000,5".
 */
package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Turkish lira: "₺1.000,50".
 */
class TrCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "₺"

    override fun decimalSeparator() = ','

    override fun groupingSeparator() = '.'

    override fun maxFractionDigits() = 2

    override fun isSymbolPrefix() = true
}
