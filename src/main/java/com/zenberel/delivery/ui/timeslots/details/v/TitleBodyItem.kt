/*
 * Holds a title and body text pair as one list entry.
 */
package com.zenberel.delivery.ui.timeslots.details.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class TitleBodyItem(
    val title: String,
    val body: String
) : BaseListAdapter()
