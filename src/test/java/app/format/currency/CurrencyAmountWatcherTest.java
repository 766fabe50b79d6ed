/*
 * Checks CurrencyAmountWatcher by feeding a field one key at a time, as typing would, then reading
 * both the reformatted text and the last amount the watcher reported. The helper inserts each key
 * at the caret the watcher leaves, so reformatting between keys decides where the next digit
 * lands.
 */
package app.format.currency;

import static org.junit.Assert.assertEquals;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import java.math.BigDecimal;
import java.util.Locale;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.currency.local.InCurrencyFormatUtils;
import ru.mibetec.base.formatter.currency.local.RuCurrencyFormatUtils;

/** An amount typed key by key into a field watched for one country's currency. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyAmountWatcherTest {

    /**
     * The last amount passed to the watcher's callback; a test reads it after typing.
     */
    private BigDecimal reported;

    private SpannableStringBuilder type(CurrencyFormatUtils formatter, String keys) {
        SpannableStringBuilder field = new SpannableStringBuilder();
        CurrencyAmountWatcher watcher = new CurrencyAmountWatcher(formatter, amount -> {
            reported = amount;
            return Unit.INSTANCE;
        });
        // SPAN_INCLUSIVE_INCLUSIVE over the empty text makes the span grow with every insert, so
        // the watcher covers the whole field and hears each change.
        field.setSpan(watcher, 0, 0, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        // The caret, as an EditText keeps it: typed keys go where it stands.
        Selection.setSelection(field, 0);
        for (char key : keys.toCharArray()) {
            int caret = Selection.getSelectionEnd(field);
            // getSelectionEnd gives -1 when the field holds no selection, and the key then goes to
            // the end.
            if (caret < 0) {
                caret = field.length();
            }
            field.insert(caret, String.valueOf(key));
        }
        return field;
    }

    @Test
    public void russianAmountGetsGroupsAndTheSymbolAfterIt() {
        assertEquals("1\u00A0000 ₽", type(new RuCurrencyFormatUtils(new Locale("ru", "ru")), "1000").toString());
        assertEquals(new BigDecimal("1000"), reported);
    }

    @Test
    public void indianAmountGetsTheSymbolBeforeIt() {
        assertEquals("₹12,345", type(new InCurrencyFormatUtils(new Locale("en", "in")), "12345").toString());
    }

    @Test
    public void aTypedDotBecomesTheCountrysDecimalSeparator() {
        assertEquals("12,5 ₽", type(new RuCurrencyFormatUtils(new Locale("ru", "ru")), "12.5").toString());
        assertEquals(new BigDecimal("12.5"), reported);
    }

    @Test
    public void digitsBeyondTheCurrencysFractionAreDropped() {
        assertEquals("3,45 ₽", type(new RuCurrencyFormatUtils(new Locale("ru", "ru")), "3,456").toString());
    }
}
