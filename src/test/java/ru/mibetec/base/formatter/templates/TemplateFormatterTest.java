/*
 * Builds ApiTemplate objects from inline JSON and fills them with a TemplateFormatter whose date
 * formatter uses Moscow time and a fixed clock, then checks the text each value type produces.
 * Money values go through the Russian currency formatter. Datetime and datetime_interval values
 * use the format passed to fill. The last test checks that a template still equals itself after a
 * round trip through toJsonObject.
 */
package ru.mibetec.base.formatter.templates;

import static org.junit.Assert.assertEquals;

import app.data.room.provider.Clock;
import java.util.Locale;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.mibetec.base.formatter.currency.local.RuCurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.templates.local.ApiTemplate;

/** Server templates filled with money, moments, intervals and numbers. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFormatterTest {

    /**
     * Moscow is UTC+3 with no daylight-saving shift, so every UTC instant in these tests moves by
     * exactly three hours: 07:30Z shows as 10:30.
     */
    private static final DateTimeZone MOSCOW = DateTimeZone.forID("Europe/Moscow");

    /**
     * The clock always returns one fixed moment, so any output that depends on "now" is the same
     * on every run.
     */
    private final DateFormatter dateFormatter = new DateFormatter(Country.RU, () -> MOSCOW, new Clock() {
        @Override
        public DateTime now() {
            return new DateTime(2021, 3, 10, 12, 0, MOSCOW);
        }

        @Override
        public DateTime nowIn(DateTimeZone dateTimeZone) {
            // nowIn converts the same instant to another zone instead of building a new wall-clock
            // time, so both methods describe one moment.
            return now().withZone(dateTimeZone);
        }
    });

    /** HTML is left as it is, so the filled text can be compared. */
    private final TemplateFormatter formatter = new TemplateFormatter(
            new RuCurrencyFormatUtils(new Locale("ru", "ru")), dateFormatter, raw -> raw);

    /**
     * The JSON is parsed before ApiTemplate sees it. A malformed string throws JSONException,
     * which is why every test declares throws Exception.
     */
    private static ApiTemplate template(String json) throws Exception {
        return new ApiTemplate(new JSONObject(json));
    }

    private String fill(ApiTemplate template, DateFormatter.Format dateFormat, DateFormatter.IntervalFormat intervalFormat) {
        // toString turns the formatter's result into plain text, so assertEquals compares
        // characters only.
        return formatter.format(template, dateFormat, intervalFormat).toString();
    }

    @Test
    public void aMoneyValueUsesTheCountrysCurrency() throws Exception {
        ApiTemplate template = template(
                "{\"template\": \"Pay {amount}\", \"values\": [{\"key\": \"amount\", \"type\": \"money\", \"value\": \"1500.5\"}]}");
        // 1500.5 in the Russian locale has a no-break space (U+00A0) as the thousands separator
        // and a comma before the fraction. The ruble sign follows the number after a space.
        assertEquals("Pay 1\u00A0500,5 ₽",
                fill(template, DateFormatter.Format.DATE_TIME_SHORT, DateFormatter.IntervalFormat.SHORT));
    }

    @Test
    public void aDatetimeValueUsesTheGivenDateFormat() throws Exception {
        ApiTemplate template = template(
                "{\"template\": \"At {when}\", \"values\": [{\"key\": \"when\", \"type\": \"datetime\", \"value\": \"2021-03-10T07:30:00Z\"}]}");
        // 07:30Z plus Moscow's three hours gives 10:30, printed as a bare time by the TIME format.
        assertEquals("At 10:30", fill(template, DateFormatter.Format.TIME, DateFormatter.IntervalFormat.SHORT));
    }

    @Test
    public void anIntervalValueUsesTheGivenIntervalFormat() throws Exception {
        ApiTemplate template = template("{\"template\": \"Shift {shift}\", \"values\": [{\"key\": \"shift\", \"type\": \"datetime_interval\","
                + " \"value\": {\"from\": \"2021-03-05T07:00:00Z\", \"to\": \"2021-03-05T15:00:00Z\"}}]}");
        // 07:00Z–15:00Z becomes 10:00–18:00 in Moscow. Both ends fall on the same day, so FULL
        // shows the day and month once, with the month in the genitive.
        assertEquals("Shift 5 марта, 10:00 – 18:00",
                fill(template, DateFormatter.Format.DATE_TIME_SHORT, DateFormatter.IntervalFormat.FULL));
    }

    @Test
    public void numbersLoseAZeroFraction() throws Exception {
        ApiTemplate template = template(
                "{\"template\": \"{n} km\", \"values\": [{\"key\": \"n\", \"type\": \"float\", \"value\": 3.0}]}");
        // The JSON number 3.0 of type float is printed as 3, not 3.0.
        assertEquals("3 km", fill(template, DateFormatter.Format.DATE_TIME_SHORT, DateFormatter.IntervalFormat.SHORT));
    }

    @Test
    public void aTemplateSurvivesItsJsonForm() throws Exception {
        ApiTemplate template = template("{\"template\": \"{a} / {b}\", \"values\": [{\"key\": \"a\", \"type\": \"text\", \"value\": \"x\"},"
                + " {\"key\": \"b\", \"type\": \"integer\", \"value\": 7}]}");
        // The two objects are distinct instances, so this passes only if ApiTemplate's equals
        // compares the template text and its values.
        assertEquals(template, new ApiTemplate(template.toJsonObject()));
    }
}
