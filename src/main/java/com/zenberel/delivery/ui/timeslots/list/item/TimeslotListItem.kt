/*
 * Holds the display data for one timeslot row and the argument for opening its details.
 */
package com.zenberel.delivery.ui.timeslots.list.item

import br.delivery.R
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import ru.mibetec.base.ui.adapter.BaseListAdapter

/**
 * The defaults, a hidden status and iconRes 0, make the view holder hide the status label and the
 * info icon.
 */
class TimeslotListItem(
    val status: SlotStatus = SlotStatus.HiddenStatus,
    val arg: TimeslotDetailsArg,
    val cost: String?,
    val iconRes: Int = 0,
    val interval: String,
    val timeslotTransportType: Timeslot.TransportType,
    val keyPointName: String?
) : BaseListAdapter() {

    /**
     * This id resource serves as the item's type id.
     */
    override fun getItemTypeId(): Int = R.id.timeslots_list_modern_item_slot

    sealed class SlotStatus {
        object HiddenStatus : SlotStatus()

        class BookedStatus(val name: String, val tint: Int) : SlotStatus()
    }
}
