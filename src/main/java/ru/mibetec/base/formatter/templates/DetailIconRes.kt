/*
 * Maps each detail icon to its drawable; the when is an expression, so it must cover every
 * DetailIcon, and a new constant fails compilation until it gets one here.
 */
package ru.mibetec.base.formatter.templates

import br.delivery.R
import ru.mibetec.base.model.templates.local.DetailIcon

/**
 * The drawable that shows the icon.
 */
fun DetailIcon.detailIconRes(): Int = when (this) {
    DetailIcon.DATE_TIME -> R.drawable.ic_order_details_date_time
    DetailIcon.BUYOUT -> R.drawable.ic_order_details_buyout
    DetailIcon.TAKING -> R.drawable.ic_order_details_taking
    DetailIcon.MONEY -> R.drawable.ic_money
    DetailIcon.CLOCK -> R.drawable.common_ic_clock
    DetailIcon.MAP -> R.drawable.ic_map_outlined
}
