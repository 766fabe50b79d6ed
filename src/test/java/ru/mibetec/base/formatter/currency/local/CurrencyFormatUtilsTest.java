/*
 * Checks the country subclasses of CurrencyFormatUtils against exact strings: symbol position,
 * group and decimal separators, and how many fraction digits survive. A second group uses the
 * Russian formatter to show how the functions differ on truncation, zero fractions, null and sign.
 */
package ru.mibetec.base.formatter.currency.local;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;
import org.junit.Test;

/** The money amounts of each country, as format, formatAmount, formatPrice and formatProfit write them. */
public class CurrencyFormatUtilsTest {

    /**
     * Russian grouping uses a no-break space, U+00A0, so expected strings join it in explicitly;
     * the space before the rouble sign is an ordinary one.
     */
    private static final String NBSP = "\u00A0";

    private final CurrencyFormatUtils ru = new RuCurrencyFormatUtils(new Locale("ru", "ru"));

    /**
     * A BigDecimal built from a string keeps the exact digits and scale, so "12.00" and "12.5"
     * reach the formatter with scales 2 and 1.
     */
    private static BigDecimal amount(String value) {
        return new BigDecimal(value);
    }

    // Country rules: symbol, its place, separators, fraction digits

    @Test
    public void russiaPutsRoublesAfterCommaDecimalsAndNoBreakGroups() {
        assertEquals("1" + NBSP + "234,5 ₽", ru.format(amount("1234.5")));
    }

    @Test
    public void indiaPutsRupeesBeforeDotDecimals() {
        assertEquals("₹1,234.5", new InCurrencyFormatUtils(new Locale("en", "in")).format(amount("1234.5")));
    }

    @Test
    public void koreaShowsWholeWonAfterTheNumber() {
        // 15000.70 comes out as 15,000: the won is written with no fraction digits, so the .70 is
        // dropped.
        assertEquals("15,000원", new KrCurrencyFormatUtils(new Locale("ko", "kr")).format(amount("15000.70")));
    }

    @Test
    public void turkeyPutsLiraBeforeCommaDecimals() {
        assertEquals("₺1.234,5", new TrCurrencyFormatUtils(new Locale("tr", "tr")).format(amount("1234.5")));
    }

    @Test
    public void brazilSeparatesTheRealSymbolBySpace() {
        assertEquals("R$ 1.234,5", new BrCurrencyFormatUtils(new Locale("pt", "br")).format(amount("1234.5")));
    }

    @Test
    public void mexicoPutsThePesoSignBeforeDotDecimals() {
        assertEquals("$1,234.5", new MxCurrencyFormatUtils(new Locale("es", "mx")).format(amount("1234.5")));
    }

    @Test
    public void indonesiaShowsWholeRupiahWithDotGroups() {
        assertEquals("Rp15.000", new IdCurrencyFormatUtils(new Locale("in", "id")).format(amount("15000")));
    }

    @Test
    public void vietnamShowsWholeDongAfterTheNumber() {
        assertEquals("15.000 ₫", new VnCurrencyFormatUtils(new Locale("vi", "vn")).format(amount("15000")));
    }

    @Test
    public void philippinesPutsThePesoSignBeforeDotDecimals() {
        assertEquals("₱1,234.5", new PhCurrencyFormatUtils(new Locale("en", "ph")).format(amount("1234.5")));
    }

    @Test
    public void malaysiaPutsRinggitBeforeDotDecimals() {
        assertEquals("RM1,234.5", new MyCurrencyFormatUtils(new Locale("en", "my")).format(amount("1234.5")));
    }

    // What each function does with the amount

    @Test
    public void formatCutsFractionDigitsBeyondTheCurrencysInsteadOfRounding() {
        // 3.456 gives 3,45, not 3,46: the third fraction digit is cut off.
        assertEquals("3,45 ₽", ru.format(amount("3.456")));
    }

    @Test
    public void formatDropsAZeroFraction() {
        assertEquals("12 ₽", ru.format(amount("12.00")));
    }

    @Test
    public void formatAmountShowsAllFractionDigitsOfAPartialAmount() {
        // formatAmount pads 12.5 to two digits, 12,50, where format writes 1234.5 as 234,5 with
        // one digit.
        assertEquals("12,50 ₽", ru.formatAmount(amount("12.5")));
    }

    @Test
    public void formatAmountShowsNoFractionForAWholeAmount() {
        assertEquals("100 ₽", ru.formatAmount(amount("100.00")));
    }

    @Test
    public void theMinusSignStandsBeforeAPrefixSymbol() {
        assertEquals("-₹5", new InCurrencyFormatUtils(new Locale("en", "in")).format(amount("-5")));
    }

    @Test
    public void formatPriceShowsWholeUnits() {
        // 99.90 becomes 99, so formatPrice drops the fraction instead of rounding up to 100.
        assertEquals("99 ₽", ru.formatPrice(amount("99.90")));
    }

    @Test
    public void formatPriceOfNoPriceIsZero() {
        assertEquals("0 ₽", ru.formatPrice(null));
    }

    @Test
    public void formatProfitMarksGainsWithPlus() {
        // The plus goes before the grouped digits, and the no-break space still separates the
        // thousands.
        assertEquals("+1" + NBSP + "500 ₽", ru.formatProfit(amount("1500")));
    }

    @Test
    public void formatProfitMarksLossesWithMinus() {
        assertEquals("-200 ₽", ru.formatProfit(amount("-200")));
    }

    @Test
    public void formatProfitLeavesZeroUnsigned() {
        assertEquals("0 ₽", ru.formatProfit(BigDecimal.ZERO));
    }
}
