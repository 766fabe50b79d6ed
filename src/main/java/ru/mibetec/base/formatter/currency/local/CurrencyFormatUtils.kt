package ru.mibetec.base.formatter.currency.local

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Country rules for money amounts: symbol and where it stands, separators and fraction digits.
 * Each country class supplies the rules; the locale gives everything else of the number (digits,
 * minus sign).
 */
abstract class CurrencyFormatUtils(private val locale: Locale) {

    abstract fun currencySymbol(): String

    abstract fun decimalSeparator(): Char

    abstract fun groupingSeparator(): Char

    abstract fun maxFractionDigits(): Int

    /**
     * True when the symbol stands before the number ("₹1,000"), false when after ("1 000 ₽").
     */
    protected abstract fun isSymbolPrefix(): Boolean

    /**
     * Text between the symbol and the number, e.g. " " in "R$ 10,50".
     */
    protected open fun symbolSpacing(): String = ""

    /**
     * Extra fraction digits are cut, not rounded, as CurrencyAmountWatcher drops them while typing:
     * 3.456 with 2 digits gives "3,45".
     */
    private fun number(amount: BigDecimal, minFractionDigits: Int): String {
        val symbols = DecimalFormatSymbols(locale).apply {
            decimalSeparator = decimalSeparator()
            monetaryDecimalSeparator = decimalSeparator()
            groupingSeparator = groupingSeparator()
        }
        return DecimalFormat("#,##0", symbols).apply {
            maximumFractionDigits = maxFractionDigits()
            minimumFractionDigits = minFractionDigits
            roundingMode = RoundingMode.DOWN
        }.format(amount.abs())
    }

    /**
     * The minus sign goes before a prefix symbol: "-₹5".
     */
    private fun withSymbol(number: String, negative: Boolean, sign: String = "-"): String {
        val body = if (isSymbolPrefix()) {
            currencySymbol() + symbolSpacing() + number
        } else {
            number + symbolSpacing() + currencySymbol()
        }
        return if (negative) sign + body else body
    }

    private fun isNegative(amount: BigDecimal, minFractionDigits: Int): Boolean =
        amount.signum() < 0 && number(amount, minFractionDigits).any { it in '1'..'9' }

    /**
     * Fraction digits only as far as they are not zero: 12 gives "12 ₽", 12.5 gives "12,5 ₽". This
     * is the text CurrencyAmountWatcher keeps in an input field while the user types.
     */
    fun format(amount: BigDecimal): String =
        withSymbol(number(amount, 0), isNegative(amount, 0))

    /**
     * A whole amount shows no fraction; any other shows all fraction digits: 12.5 gives "12,50 ₽".
     */
    fun formatAmount(amount: BigDecimal): String {
        val fraction = if (amount.stripTrailingZeros().scale() <= 0) 0 else maxFractionDigits()
        return withSymbol(number(amount, fraction), isNegative(amount, fraction))
    }

    /**
     * Prices in lists are shown in whole units: 99.90 gives "99 ₽"; no price shows as zero.
     */
    fun formatPrice(amount: BigDecimal?): String {
        val whole = (amount ?: BigDecimal.ZERO).setScale(0, RoundingMode.DOWN)
        return withSymbol(number(whole, 0), isNegative(whole, 0))
    }

    /**
     * Profit carries its sign either way: "+1 500 ₽", "-200 ₽", and zero "0 ₽".
     */
    fun formatProfit(amount: BigDecimal): String {
        val text = formatAmount(amount.abs())
        return when {
            isNegative(amount, maxFractionDigits()) -> "-$text"
            amount.signum() > 0 -> "+$text"
            else -> text
        }
    }
}
