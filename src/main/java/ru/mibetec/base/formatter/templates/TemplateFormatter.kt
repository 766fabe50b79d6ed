package ru.mibetec.base.formatter.templates

import app.format.html.HtmlConverter
import java.math.BigDecimal
import org.joda.time.DateTime
import org.json.JSONObject
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * Fills server templates: money through the country's currency format, moments and intervals
 * through the date formatter, numbers and text as they are. The result goes through the HTML
 * converter, so templates may carry markup.
 */
class TemplateFormatter(
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter,
    private val htmlConverter: HtmlConverter
) : TemplateFormatContract {

    override fun format(
        template: ApiTemplate,
        dateFormat: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat
    ): CharSequence {
        var text = template.template
        template.values.forEach {
            text = text.replace("{${it.key}}", formatValue(it, dateFormat, intervalFormat))
        }
        return htmlConverter.convert(text)
    }

    /**
     * A missing value leaves its placeholder empty. Integers and floats are printed without a
     * trailing ".0".
     */
    private fun formatValue(
        value: ApiTemplate.Value,
        dateFormat: DateFormatter.Format,
        intervalFormat: DateFormatter.IntervalFormat
    ): String {
        val raw = value.value ?: return ""
        return when (value.type) {
            "money" -> currencyFormatUtils.format(BigDecimal(raw))
            "datetime" -> dateFormatter.format(dateFormat, DateTime(raw))
            "datetime_interval" -> JSONObject(raw).let {
                dateFormatter.formatInterval(
                    intervalFormat,
                    it.optString("from").takeIf(String::isNotEmpty)?.let(::DateTime),
                    it.optString("to").takeIf(String::isNotEmpty)?.let(::DateTime)
                )
            }
            "float", "integer" -> BigDecimal(raw).stripTrailingZeros().toPlainString()
            else -> raw
        }
    }
}
