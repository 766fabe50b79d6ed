/*
 * Shows one address stop: its index, then either subway details or a plain address, plus an
 * optional distance. Bind always sets the visibility of both the address text and the metro view,
 * so one is shown and the other is GONE. This matters because a recycled row may still show the
 * other variant.
 */
package com.zenberel.delivery.ui.order_popup.view.holder

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_popup.view.items.AddressItem
import com.zenberel.delivery.ui.orders.MetroTextView
import ru.mibetec.base.ui.adapter.BaseViewHolder

class MetroInfoViewHolder(
    override val containerView: View
) : BaseViewHolder<AddressItem>(containerView) {

    private var item: AddressItem? = null


    override fun bind(data: AddressItem) {
        item = data

        containerView.findViewById<TextView>(ViewIds.indexText).text = data.index.toString()

        // When subway information is flagged, the color and icon are force-unwrapped, so the item
        // must carry both or bind throws. A null station name is passed as an empty string.
        if (data.hasSubwayInformation) {
            containerView.findViewById<TextView>(ViewIds.addressText).visibility = View.GONE
            containerView.findViewById<MetroTextView>(ViewIds.metroInfo).apply {
                visibility = View.VISIBLE
                bindMetro(
                    data.subwayStationColor!!,
                    data.isSubwayStationColorHighlightEnabled,
                    data.subwayStationName.orEmpty(),
                    data.subwayIcon!!
                )
            }
        } else {
            containerView.findViewById<TextView>(ViewIds.addressText).visibility = View.VISIBLE
            containerView.findViewById<MetroTextView>(ViewIds.metroInfo).apply {
                visibility = View.GONE
            }
            containerView.findViewById<TextView>(ViewIds.addressText).text = data.addressName
        }

        // A null, empty or whitespace-only distance hides the view. Otherwise the view is made
        // visible again, in case an earlier bind on this recycled row hid it.
        if (data.distanceString.isNullOrBlank()) {
            containerView.findViewById<TextView>(ViewIds.distanceText).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(ViewIds.distanceText).visibility = View.VISIBLE
            containerView.findViewById<TextView>(ViewIds.distanceText).text = data.distanceString
        }
    }
}
