/*
 * Holds the display text of a date header row. The secondary constructor formats a LocalDate twice
 * and joins the results with a comma: weekday text W and short date D give "W, D".
 */
package com.zenberel.delivery.ui.orders.list.date

import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class DateViewItem(
    val date: String
) : BaseListAdapter() {

    constructor(date: LocalDate, dateFormatter: DateFormatter) : this(
        listOf(
            dateFormatter.format(DateFormatter.Format.WEEK_DAY, date),
            dateFormatter.format(DateFormatter.Format.DATE_SHORT, date)
        ).joinToString(separator = ", ")
    )
}
