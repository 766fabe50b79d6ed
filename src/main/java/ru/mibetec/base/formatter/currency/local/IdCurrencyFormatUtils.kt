package ru.mibetec.base.formatter.currency.local

import java.util.Locale

/**
 * Indonesian rupiah, shown without a minor unit: "Rp15.000".
 */
class IdCurrencyFormatUtils(locale: Locale) : CurrencyFormatUtils(locale) {

    override fun currencySymbol() = "Rp"

    override fun decimalSeparator() = ','

    override fun groupingSeparator() = '.'

    override fun maxFractionDigits() = 0

    override fun isSymbolPrefix() = true
}
