/*
 * Turns an AddressPoint and its list position into what AddressPointViewHolder shows: a 1-based
 * number, a badge color, the address text with any station name in front, and a dimmed flag for
 * completed points.
 */
package com.zenberel.delivery.ui.order_batch.point_items

import android.graphics.Color
import androidx.annotation.ColorInt
import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order_batch.local.AddressPoint

data class AddressPointViewItem(
    val visibleIndex: Int,
    @ColorInt val color: Int,
    val address: CharSequence,
    val isDimmed: Boolean
) : BaseListAdapter() {

    /**
     * index is 0-based, so position 0 is shown as 1. The subway color is used only when the
     * station type is SUBWAY and a station name is present; otherwise the badge is black.
     */
    constructor(
        index: Int,
        addressPoint: AddressPoint
    ) : this(
        visibleIndex = index + 1,
        color = addressPoint
            .takeIf {
                // Choose subway color only for subway addresses
                it.trainStationType == Address.TrainStationType.SUBWAY &&
                        !it.subwayStationName.isNullOrBlank()
            }
            ?.subwayStationColor
            ?: Color.BLACK,
        address = addressPoint
            .let {
                // Any non-blank station name is put in front with a comma, whatever the station
                // type. For example, name "X" and address "Y" give "X, Y", and a blank name gives
                // just "Y".
                buildString {
                    if (!it.subwayStationName.isNullOrBlank()) {
                        append(it.subwayStationName)
                        append(", ")
                    }
                    append(it.address)
                }
            },
        isDimmed = addressPoint.status == AddressPoint.Status.COMPLETED
    )

    override fun getItemCount(): Int = R.id.address_point_vh
}
