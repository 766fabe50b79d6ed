/*
 * Hands out the currency formatter that callers should use.
 */
package app.format.currency

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

interface CurrencyFormatProvider {
    fun getFormatUtils(): CurrencyFormatUtils
}
