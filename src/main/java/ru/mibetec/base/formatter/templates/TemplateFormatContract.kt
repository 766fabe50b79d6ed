package ru.mibetec.base.formatter.templates

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.templates.local.ApiTemplate

interface TemplateFormatContract {
    /**
     * The template's text with each "{key}" replaced by its value, formatted by type; dates and
     * intervals in the given formats.
     */
    fun format(
        template: ApiTemplate,
        dateFormat: DateFormatter.Format = DateFormatter.Format.DATE_TIME_SHORT,
        intervalFormat: DateFormatter.IntervalFormat = DateFormatter.IntervalFormat.SHORT
    ): CharSequence
}
