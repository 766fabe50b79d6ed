/*
 * Holds one plain description string shown as a single list entry.
 */
package com.zenberel.delivery.ui.timeslots.details.v

import ru.mibetec.base.ui.adapter.BaseListAdapter

class DescriptionItem(val description: String) : BaseListAdapter()
