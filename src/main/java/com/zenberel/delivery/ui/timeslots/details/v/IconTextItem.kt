/*
 * Carries an icon resource id, a main text and a secondary hint text.
 */
package com.zenberel.delivery.ui.timeslots.details.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class IconTextItem(
    val iconResId: Int,
    val main: String,
    val hint: String
) : BaseListAdapter()
