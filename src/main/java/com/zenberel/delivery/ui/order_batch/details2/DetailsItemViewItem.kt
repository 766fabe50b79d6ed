/*
 * Holds the icon and the already formatted texts for one detail row. It is built either directly
 * from its fields or from a DetailItem run through a template formatter.
 */
package com.zenberel.delivery.ui.order_batch.details2

import br.delivery.R
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class DetailsItemViewItem(
  val icon: DetailIcon?,
  val primaryText: CharSequence,
  val secondaryText: CharSequence?,
  val mutedText: CharSequence?,
) : BaseListAdapter() {

  /**
   * Only the primary text uses the medium date-time and full interval formats. The optional texts
   * use the formatter's defaults and stay null when they are absent.
   */
  constructor(item: DetailItem, formatter: TemplateFormatContract) : this(
    icon = item.icon,
    primaryText = formatter.format(
      template = item.primaryText,
      dateFormat = DateFormatter.Format.DATE_TIME_MEDIUM,
      intervalFormat = DateFormatter.IntervalFormat.FULL
    ),
    secondaryText = item.secondaryText?.let { formatter.format(it) },
    mutedText = item.mutedText?.let { formatter.format(it) }
  )

  override fun getItemCount(): Int = R.id.details_item_vh
}
