/*
 * Binds one timeslot row and reports taps on it. bind stores the item in selectedItem and fills
 * the status label, icons, interval, cost and key point name from it. Parts with no content are
 * hidden: a zero icon resource, a blank cost or a hidden status. onClick hands the last bound item
 * to the callback, so a recycled holder always reports the row it currently shows.
 */
package com.zenberel.delivery.ui.timeslots.list.holder

import android.content.res.ColorStateList
import android.view.View
import com.zenberel.delivery.model.timeslots.transportTypeIcon
import com.zenberel.delivery.ui.timeslots.list.item.TimeslotListItem
import com.zenberel.delivery.ui.timeslots.list.item.TimeslotListItem.SlotStatus
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.timeslots_list_modern_item_slot.*
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisible

class TimeslotViewHolder(
    override val containerView: View,
    private val onTimeslotPressed: (TimeslotListItem) -> Unit
) : BaseViewHolder<TimeslotListItem>(containerView), LayoutContainer,
    View.OnClickListener {

    /**
     * Stays null until the first bind, so a click before then does nothing.
     */
    private var selectedItem: TimeslotListItem? = null
    override fun bind(data: TimeslotListItem) {
        selectedItem = data
        containerView.setOnClickListener(this)
        // SlotStatus has exactly these two subtypes, so every status takes one branch. The label
        // must be set or hidden on each bind because holders are reused.
        if (data.status is SlotStatus.BookedStatus) {
            slot_status_container.text = data.status.name
            val tint = getColor(context, data.status.tint)
            slot_status_container.backgroundTintList = ColorStateList.valueOf(tint)
            slot_status_container.visibility = View.VISIBLE
        } else if (data.status is SlotStatus.HiddenStatus) {
            slot_status_container.visibility = View.GONE
        }
        // A zero iconRes means there is no icon. The view is then hidden instead of showing an
        // empty image.
        slotInfoIcon.setImageResource(data.iconRes)
        slotInfoIcon.setVisible(data.iconRes != 0)
        slot_interval.text = data.interval
        costTextView.text = data.cost
        costTextView.setVisible(!data.cost.isNullOrBlank())
        // The same zero-means-hidden rule applies to the transport type icon.
        val transportTypeIcon = data.timeslotTransportType.transportTypeIcon()
        transportTypeView.setImageResource(transportTypeIcon)
        transportTypeView.setVisible(transportTypeIcon != 0)
        geoKeyPointNameView.setHtmlTextOrHide(data.keyPointName)
    }

    override fun onClick(v: View) {
        selectedItem?.let { onTimeslotPressed(it) }
    }
}
