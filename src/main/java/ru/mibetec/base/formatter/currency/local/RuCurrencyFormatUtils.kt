package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Russian rouble: "1 000,50 ₽"; groups split by a no-break space, so they differ from the space before the symbol.
 */
class RuCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "₽"

    override fun decimalSeparator() = ','

    override fun groupingSeparator() = '\u00A0'

    override fun maxFractionDigits() = 2

    override fun isSymbolPrefix() = false

    override fun symbolSpacing() = " "
}
