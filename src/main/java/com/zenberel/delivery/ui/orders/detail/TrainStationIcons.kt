/*
 * Maps a train station type to its transport icon drawable. Any other type yields 0, which Android
 * treats as no resource, so callers must check for it before loading the icon.
 */
package com.zenberel.delivery.ui.orders.detail

import androidx.annotation.DrawableRes
import br.delivery.R
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Address.TrainStationType.OVERGROUND
import ru.mibetec.model.order.local.Address.TrainStationType.RAILWAY
import ru.mibetec.model.order.local.Address.TrainStationType.SUBWAY

@DrawableRes
fun Address.TrainStationType.getTrainStationIcon(): Int =
    when(this) {
        SUBWAY -> R.drawable.ic_transport_metro_colored
        RAILWAY -> R.drawable.ic_transport_railway
        OVERGROUND -> R.drawable.ic_transport_overground
        else -> 0
    }
