/*
 * Builds the distance line shown for an order address, reading the context, client config and
 * distance formatter from app-wide singletons. addressDistanceText takes one of two paths. It
 * either falls back to the nearby station text or picks the first available of the courier,
 * walking and point distances. subwayDistanceText formats the station walk distance behind a label
 * chosen by station type.
 */
package com.zenberel.delivery.ui.orders

import app.core.BaseApplication
import app.format.distance.DistanceFormatProviderImpl
import app.appconfig.AppConfigRepositoryImpl
import br.delivery.R
import ru.mibetec.model.order.local.Address

fun Address.addressDistanceText(useCourierDistance: Boolean): String? {
    val context = BaseApplication.appContext
    val clientConfig = AppConfigRepositoryImpl.instance().clientConfig
    val distanceFormatter = DistanceFormatProviderImpl.getFormatter()

    // Station information is only used when none of the distance texts applies
    return if (clientConfig.isDistanceHidden() &&
            !(clientConfig.isDistanceFromCourierVisibleOnlyAuto() && useCourierDistance) &&
            previousPointWalkingDistanceMeters == null) {
        if (hasSubwayInformation()) subwayDistanceText() else null
    } else when {
        courierDistance != null -> context.getString(
            R.string.from_person_to_address,
            distanceFormatter.formatForContext(context, courierDistance.toInt(), true)
        )
        previousPointWalkingDistanceMeters != null -> context.getString(
                R.string.from_prev_address_to_address,
                distanceFormatter.formatForContext(context, previousPointWalkingDistanceMeters.toInt(), false)
            )
        pointDistance != null -> context.getString(
                R.string.from_prev_address_to_address,
                distanceFormatter.formatForContext(context, pointDistance.toInt(), true)
            )
        else -> null
    }
}

private fun Address.subwayDistanceText(): String? {
    val context = BaseApplication.appContext
    val distanceFormatter = DistanceFormatProviderImpl.getFormatter()
    val distanceTextFormat = when (this.trainStationType) {
        Address.TrainStationType.SUBWAY -> context.getString(R.string.distance_from_subway)
        Address.TrainStationType.RAILWAY -> context.getString(R.string.distance_from_railway)
        Address.TrainStationType.OVERGROUND -> context.getString(R.string.distance_from_overground)
    }

    // A walk distance of 0 or less gives null rather than a station label without a distance.
    return if (this.subwayWalkDistance > 0) {
        val distance = distanceFormatter.formatForContext(
            context,
            this.subwayWalkDistance,
            true
        )

        // The localized string for the station type serves as the format pattern, with the
        // formatted distance as its only argument.
        String.format(distanceTextFormat, distance)
    } else {
        null
    }
}
