/*
 * Builds each country's money from the same kinds of amount and compares its short text with what
 * the courier sees. A change to truncation, separator or symbol placement then fails only its own
 * case.
 */
package com.zenberel.delivery.localization.money;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The short money text of each country: one fraction digit, the country's separator and symbol place. */
@RunWith(RobolectricTestRunner.class)
public class MoneyShortFormatTest {

    @Test
    public void roublesFollowTheAmountWithACommaFraction() {
        // 12.45 shows as 12,4: the second fraction digit is cut off, not rounded up to 12,5.
        assertEquals("12,4 ₽", new RuMoney("12.45").getShortFormatString());
    }

    @Test
    public void rupeesPrecedeTheAmountWithADotFraction() {
        assertEquals("₹12.4", new InMoney("12.45").getShortFormatString());
    }

    @Test
    public void realsPrecedeTheAmountAfterASpace() {
        assertEquals("R$ 12,4", new BrMoney("12.45").getShortFormatString());
    }

    @Test
    public void wonHaveNoFraction() {
        assertEquals("15000원", new KoMoney("15000.70").getShortFormatString());
    }

    @Test
    public void aWholeAmountShowsNoFraction() {
        assertEquals("₱15", new PhMoney(15, 0).getShortFormatString());
    }

    @Test
    public void pointsAreAWholeSignedCount() {
        // -3.7 gives -3, cut toward zero rather than floored to -4.
        assertEquals("-3", new Points("-3.7").getValueString());
    }
}
