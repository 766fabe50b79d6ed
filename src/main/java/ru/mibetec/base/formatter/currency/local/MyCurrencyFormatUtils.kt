/*
 * Rules CurrencyFormatUtils applies; formatAmount gives a non-whole amount both digits, so 3.5
 * gives "RM3.50", while 3 gives "RM3".
 */
package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Malaysian ringgit: "RM1,000.50".
 */
class MyCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "RM"

    override fun decimalSeparator() = '.'

    override fun groupingSeparator() = ','

    override fun maxFractionDigits() = 2

    override fun isSymbolPrefix() = true
}
