/*
 * Rules CurrencyFormatUtils applies over the locale's symbols; among the prefix currencies, only
 * this one puts a space after the symbol.
 */
package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Brazilian real: "R$ 1.000,50".
 */
class BrCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "R$"

    override fun decimalSeparator() = ','

    override fun groupingSeparator() = '.'

    override fun maxFractionDigits() = 2

    override fun isSymbolPrefix() = true

    override fun symbolSpacing() = " "
}
