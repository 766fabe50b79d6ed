/*
 * Pairs a drawable resource id with one label for a list entry.
 */
package com.zenberel.delivery.ui.timeslots.details.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class IconLabelItem(
    val iconResId: Int,
    val main: String
) : BaseListAdapter()
