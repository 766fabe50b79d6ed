/*
 * Builds a detail list entry from a DetailItem by running its texts through a
 * TemplateFormatContract, and keeps the icon and change flag as given.
 */
package com.zenberel.delivery.ui.orders.detail.items

import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class OrderDetailViewItem(
    val icon: DetailIcon?,
    val primaryText: CharSequence,
    val secondaryText: CharSequence?,
    val mutedText: CharSequence?,
    val isSomethingChanged: Boolean
) : BaseListAdapter() {

    /**
     * Only primaryText is always formatted. A null secondaryText or mutedText stays null, and the
     * formatter is not called for it.
     */
    constructor(item: DetailItem, formatter: TemplateFormatContract, isSomethingChanged: Boolean) : this(
        item.icon,
        formatter.format(item.primaryText),
        item.secondaryText?.let { formatter.format(it) },
        item.mutedText?.let { formatter.format(it) },
        isSomethingChanged
    )
}
