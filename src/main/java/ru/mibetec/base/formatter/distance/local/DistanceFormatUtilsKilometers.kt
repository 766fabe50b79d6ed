/*
 * Turns a distance in meters into a localized string, either "<100" plus the meters label for
 * short distances in short form, or a kilometer number plus the kilometers label. Both public
 * entry points pass a string lookup, taken from a Context or a TranslationResolver, into one
 * private routine that fetches unit labels by resource id.
 */
package ru.mibetec.base.formatter.distance.local

import android.content.Context
import app.di.locale.TranslationResolver
import br.delivery.R.string as StringIds
import java.text.DecimalFormat

/**
 * Представляет расстояние нужным образом. В коротком виде до 100м пишет как "<100 м", иначе как "X км"
 */
class DistanceFormatUtilsKilometers : DistanceFormatter() {
    /**
     * Keeps up to two decimals, drops trailing zeros and uses no grouping, so 1500 m prints as
     * "1.5".
     */
    private val decimalFormat =
        DecimalFormat().apply {
            isGroupingUsed = false
            minimumFractionDigits = 0
            maximumFractionDigits = 2
        }

    private fun formatDistance(
        metersToString: (Int) -> String,
        meters: Int,
        shortForm: Boolean
    ): String {
        val distanceStr =
            if (shortForm && meters < 100) {
                "<100 " + metersToString(StringIds.METERS)
            } else {
                // Example: 1234 m gives 1.234f, printed as "1.23"; 50 m with shortForm false gives
                // "0.05".
                val floatKilometers: Float = (meters * 1.0f / 1000)
                decimalFormat.format(floatKilometers.toDouble()) +
                    " " + metersToString(StringIds.KILOMETERS)
            }

        return distanceStr
    }

    override fun formatForContext(
        context: Context,
        meters: Int,
        shortForm: Boolean
    ) = formatDistance(context::getString, meters, shortForm)

    override fun formatForResources(
        resources: TranslationResolver,
        meters: Int,
        shortForm: Boolean
    ) = formatDistance(resources::getString, meters, shortForm)
}
